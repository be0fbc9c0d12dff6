package com.galrotro.android.buzzfeed.api.model

import com.galrotro.android.buzzfeed.api.BuzzfeedInternalController
import com.galrotro.android.buzzfeed.model.BuzzfeedResponse

/**
 * A page and the controllers of the lists nested in it, by list id.
 */
data class ResponseWithControllers<Response : BuzzfeedResponse, Input : Any, State>(
    val response: Response,
    val controllers: Map<String, BuzzfeedInternalController<Response, Input, State>>,
)
