package com.galrotro.android.buzzfeed.api.model

import com.galrotro.android.buzzfeed.api.BuzzfeedInternalController
import com.galrotro.android.buzzfeed.model.BuzzfeedResponse

/**
 * One list's pages, state and controller, with the models of the lists nested in it.
 */
data class BuzzfeedModel<Response : BuzzfeedResponse, Input : Any, State>(
    val input: Input,
    val state: State,
    val topLevelResponses: List<Response>,
    val topLevelController: BuzzfeedInternalController<Response, Input, State>,
    val inners: List<BuzzfeedModel<Response, Input, State>>,
)
