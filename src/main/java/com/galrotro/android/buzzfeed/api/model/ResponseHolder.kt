package com.galrotro.android.buzzfeed.api.model

import com.galrotro.android.buzzfeed.model.BuzzfeedResponse

/**
 * The pages loaded so far for one input, and the feed's state.
 */
data class ResponseHolder<Response : BuzzfeedResponse, Input : Any, State>(
    val input: Input,
    val state: State,
    val responses: List<ResponseWithControllers<Response, Input, State>>,
) {
    /**
     * A holder of a single first page.
     */
    constructor(input: Input, state: State, response: ResponseWithControllers<Response, Input, State>) :
        this(input, state, listOf(response))

    /**
     * Keeps the order of responses, first page first.
     */
    val responsesWithoutControllers: List<Response>
        get() = responses.map { it.response }

    /**
     * The id of the root list, as the first page names it.
     */
    val rootId: String
        get() = responses.first().response.data.id
}
