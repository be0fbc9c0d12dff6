/*
 * Bundles the day-of-event, transfer, transfer-accept and ticket-sale routers into one read-only
 * data object, so they travel together with value-based equals, hashCode and copy.
 */
package com.galrotro.android.dayofevent

import com.galrotro.android.dayofevent.ticketsale.TicketSaleRouter
import com.galrotro.android.dayofevent.transfer.TransferRouter
import com.galrotro.android.dayofevent.transfer.accept.TransferAcceptRouter

data class DayOfEventRouterContainer(
    val dayOfEventRouter: DayOfEventRouter,
    val transferRouter: TransferRouter,
    val transferAcceptRouter: TransferAcceptRouter,
    val saleRouter: TicketSaleRouter
)
