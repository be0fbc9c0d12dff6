/*
 * Each function lets a controller's build block declare one cell inline: it creates a fresh
 * generated model, runs the caller's initializer on it through its builder interface, and adds the
 * result to the collector.
 */
package com.galrotro.android.dayofevent.eventtickets

import com.airbnb.epoxy.ModelCollector

public fun ModelCollector.selectMultiCell(modelInitializer: SelectMultiCellModelBuilder.() -> Unit) {
    // apply runs the initializer before add, so the collector only receives the model once it is
    // configured.
    add(SelectMultiCellModel_().apply(modelInitializer))
}

public fun ModelCollector.selectTicketCell(modelInitializer: SelectTicketCellModelBuilder.() -> Unit) {
    add(SelectTicketCellModel_().apply(modelInitializer))
}

public fun ModelCollector.selectTicketGroupCell(modelInitializer: SelectTicketGroupCellModelBuilder.() -> Unit) {
    add(SelectTicketGroupCellModel_().apply(modelInitializer))
}

public fun ModelCollector.selectTicketMultiCell(modelInitializer: SelectTicketMultiCellModelBuilder.() -> Unit) {
    add(SelectTicketMultiCellModel_().apply(modelInitializer))
}

public fun ModelCollector.viewPdfCell(modelInitializer: ViewPdfCellModelBuilder.() -> Unit) {
    add(ViewPdfCellModel_().apply(modelInitializer))
}
