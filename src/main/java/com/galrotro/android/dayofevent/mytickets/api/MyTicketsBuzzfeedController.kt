package com.galrotro.android.dayofevent.mytickets.api

import com.galrotro.android.buzzfeed.api.BuzzfeedPaginatedController
import com.galrotro.android.buzzfeed.api.model.BuzzfeedOutput
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedInput
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedResponse
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedState
import io.reactivex.Observable

/**
 * The My tickets feed: its pages and state as they load, and paging by list id.
 */
interface MyTicketsBuzzfeedController : BuzzfeedPaginatedController<MyTicketsBuzzfeedInput> {
    /**
     * Each value carries the top-level pages and the nested lists' outputs as inners, which the
     * epoxy transformer walks.
     */
    val output: Observable<BuzzfeedOutput<MyTicketsBuzzfeedResponse, MyTicketsBuzzfeedInput, MyTicketsBuzzfeedState>>

    /** Reloads the whole feed from its first page. */
    fun reload()
}
