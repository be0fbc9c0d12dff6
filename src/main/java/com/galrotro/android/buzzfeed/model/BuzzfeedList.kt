package com.galrotro.android.buzzfeed.model

/**
 * The inner data of a content list: its items, in order.
 */
interface BuzzfeedList {
    /**
     * Star-projected, so one list can hold items of mixed data and style types.
     */
    val content: List<BuzzfeedContent<*, *>>
}
