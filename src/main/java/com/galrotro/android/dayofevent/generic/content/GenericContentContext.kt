package com.galrotro.android.dayofevent.generic.content

import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse

/** Where server-described content is shown: in a widget of an event, a pickup's details, a ticket group's notes. */
sealed class GenericContentContext {
    data class Widgets(val widget: WidgetsResponse.Widget, val eventId: String?) : GenericContentContext()

    /**
     * Plain classes, not objects. Two instances are never equal, unlike two Widgets with equal
     * fields.
     */
    class PickupDetails : GenericContentContext()

    class AdditionalInfo : GenericContentContext()
}
