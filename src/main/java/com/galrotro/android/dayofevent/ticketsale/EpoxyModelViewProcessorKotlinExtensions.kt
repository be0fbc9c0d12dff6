/*
 * Lets Epoxy model-building code add a ticket sale line item model configured through its builder
 * lambda.
 */
package com.galrotro.android.dayofevent.ticketsale

import com.airbnb.epoxy.ModelCollector

public inline fun ModelCollector.ticketSaleLineItemView(modelInitializer: TicketSaleLineItemViewModelBuilder.() -> Unit) {
    add(TicketSaleLineItemViewModel_().apply(modelInitializer))
}
