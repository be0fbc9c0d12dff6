package com.galrotro.android.buzzfeed.api.model

import com.galrotro.android.buzzfeed.model.BuzzfeedResponse

/**
 * What a screen renders of the feed: the root list's pages and state, with the nested lists'
 * outputs, without the controllers.
 */
data class BuzzfeedOutput<Response : BuzzfeedResponse, Input : Any, State>(
    val input: Input,
    val state: State,
    val topLevelResponses: List<Response>,
    val inners: List<BuzzfeedOutput<Response, Input, State>>,
)

/**
 * Drops each controller and recurses into inners in order, so the output keeps the model's
 * nesting.
 */
fun <Response : BuzzfeedResponse, Input : Any, State> BuzzfeedModel<Response, Input, State>.toOutput(): BuzzfeedOutput<Response, Input, State> =
    BuzzfeedOutput(input, state, topLevelResponses, inners.map { it.toOutput() })
