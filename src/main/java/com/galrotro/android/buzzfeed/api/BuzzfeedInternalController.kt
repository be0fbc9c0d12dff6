package com.galrotro.android.buzzfeed.api

import com.galrotro.android.buzzfeed.api.model.BuzzfeedModel
import com.galrotro.android.buzzfeed.model.BuzzfeedResponse
import com.jakewharton.rxrelay2.BehaviorRelay

/**
 * The controller of one list of the feed and, through its model, of the lists nested in it.
 */
interface BuzzfeedInternalController<Response : BuzzfeedResponse, Input : Any, State> : BuzzfeedPaginatedController<Input> {
    var id: String

    /**
     * A BehaviorRelay replays the latest model to each new subscriber and never errors or
     * completes.
     */
    val model: BehaviorRelay<BuzzfeedModel<Response, Input, State>>

    fun destroy()
}
