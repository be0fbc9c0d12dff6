package com.galrotro.android.dayofevent.mytickets.view

import com.galrotro.android.dayofevent.mytickets.MyTicketsEpoxyTransformer

/**
 * A view of one feed item: its model sets [data] and [listener], then calls [onChanged].
 */
interface MyTicketsBuzzfeedView<T> {
    /**
     * The model assigns both before each onChanged call.
     */
    var data: T
    var listener: MyTicketsEpoxyTransformer.Listener?

    fun onChanged()
}
