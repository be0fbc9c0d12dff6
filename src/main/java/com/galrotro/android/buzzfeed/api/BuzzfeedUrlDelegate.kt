package com.galrotro.android.buzzfeed.api

import com.galrotro.android.buzzfeed.model.BuzzfeedContentList

/**
 * Where a list's pages are: the first page of a nested list, and the page after the loaded ones
 * (null when there is none).
 */
interface BuzzfeedUrlDelegate<Response, Input> {
    /**
     * A null head URL means the nested list has no first page to fetch.
     */
    fun getHeadUrl(input: Input, list: BuzzfeedContentList<*, *>): String?

    fun getNextUrl(input: Input, responses: List<Response>): String?
}
