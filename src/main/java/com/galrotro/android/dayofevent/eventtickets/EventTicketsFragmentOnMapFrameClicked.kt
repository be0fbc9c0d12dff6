package com.galrotro.android.dayofevent.eventtickets

import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData

/** A tap on the map widget's frame: the directions to the venue open in a maps app. */
internal class EventTicketsFragmentOnMapFrameClicked(
    private val fragment: EventTicketsFragment,
    private val widgetData: WidgetData,
    private val data: WidgetsResponse.Widget.Directions.Data,
) : () -> Unit {
    override fun invoke() {
        // The widget data and directions data are the ones passed in when this listener was made,
        // not read again on tap.
        fragment.openMapDirections(widgetData, data)
    }
}
