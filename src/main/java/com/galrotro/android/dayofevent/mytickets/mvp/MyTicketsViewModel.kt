package com.galrotro.android.dayofevent.mytickets.mvp

import com.galrotro.android.buzzfeed.api.model.BuzzfeedOutput
import com.galrotro.android.dayofevent.mytickets.MyTicketsTransferAcceptController
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedInput
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedResponse
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedState
import com.galrotro.api.model.AuthUser

/**
 * What the My tickets screen renders: the feed, the transfers' accept state, the prompts and
 * ingestions dismissed here, and the signed-in user ([AuthUser.LOGGED_OUT] when none).
 */
data class MyTicketsViewModel(
    val output: BuzzfeedOutput<MyTicketsBuzzfeedResponse, MyTicketsBuzzfeedInput, MyTicketsBuzzfeedState>,
    val transferAcceptModel: MyTicketsTransferAcceptController.Model,
    val removedPromptIds: Set<String>,
    val removedIngestionIds: Set<String>,
    val user: AuthUser,
)
