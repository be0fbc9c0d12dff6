package com.galrotro.android.dayofevent.mytickets.mvp

import android.view.View

/**
 * A tap on a feed item that opens a screen: the tapped view (its data says where to) and
 * whether the event's tickets are custom (they slide in instead of the shared transition).
 */
data class OnNavigationClickEvent(
    val contentPointer: View,
    val isCustomTicket: Boolean,
)
