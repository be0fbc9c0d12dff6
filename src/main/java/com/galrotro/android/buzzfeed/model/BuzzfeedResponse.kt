package com.galrotro.android.buzzfeed.model

/**
 * One page of a feed: its root content list.
 */
interface BuzzfeedResponse {
    /**
     * Star-projected, so a page's root list may have any data and style types.
     */
    val data: BuzzfeedContentList<*, *>
}
