package com.galrotro.android.buzzfeed.api

import com.galrotro.android.buzzfeed.model.BuzzfeedContentList

/**
 * Builds the responses that the controller needs without a call: an emptied copy, an empty
 * placeholder, and the first page made of a nested list that came inside its parent.
 */
interface BuzzfeedResponseDelegate<Response> {
    fun empty(response: Response): Response

    /**
     * Must cope with a null rootUrl and still return an empty response.
     */
    fun mockEmpty(rootUrl: String?): Response

    fun generateInitialResponse(list: BuzzfeedContentList<*, *>): Response
}
