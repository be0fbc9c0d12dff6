/*
 * Adapts the Lyft map widget's callbacks to the screen Listener held by the factory. Loaded cost
 * and ETA pass through unchanged. A Lyft tap is reported as a widget click with the widget context
 * given at construction and WidgetClickType.LYFT.
 */
package com.galrotro.android.dayofevent.eventtickets

import com.galrotro.android.dayofevent.eventtickets.analytics.WidgetClickType
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.widgets.directions.lyft.LyftCostEstimate
import com.galrotro.android.dayofevent.widgets.directions.lyft.LyftEta
import com.galrotro.android.dayofevent.widgets.directions.view.MapWidgetLyftView

class EventTicketsLyftWidgetListener(
    private val factory: EventTicketsEpoxyModelFactory,
    private val widgetContext: GenericContentContext.Widgets,
) : MapWidgetLyftView.Listener {
    override fun onLyftDataLoaded(costEstimate: LyftCostEstimate?, eta: LyftEta?) {
        factory.listener.onLyftDataLoaded(costEstimate = costEstimate, eta = eta)
    }

    override fun onClickLyft() {
        factory.listener.onClickWidget(widgetContext, WidgetClickType.LYFT)
    }
}
