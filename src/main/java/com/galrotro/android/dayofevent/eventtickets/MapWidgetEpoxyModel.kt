/*
 * Builds the Epoxy model for a MapWidgetView from a Directions widget, merging its data with state
 * from several sources. Map state comes from mapData, travel times from transitTimes, Lyft state
 * from lyftData, and network status and location from factory.viewModel. Map clicks go to the
 * factory's listener, and Lyft clicks go to a LyftClickListener made from the factory and widget
 * context. If checkedWidget fails validation, the build ends with an IllegalStateException or a
 * null model.
 */
package com.galrotro.android.dayofevent.eventtickets

import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.eventtickets.mvp.EventTicketsViewModel
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.widgets.directions.TransitTimes
import com.galrotro.android.dayofevent.widgets.directions.view.MapWidgetView
import com.galrotro.android.dayofevent.widgets.directions.view.MapWidgetViewModel_
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.android.epoxy.SafeEpoxyModel

class MapWidgetEpoxyModel(
    private val checkedWidget: WidgetsResponse.Widget,
    private val widget: WidgetsResponse.Widget,
    private val factory: EventTicketsEpoxyModelFactory,
    private val mapData: EventTicketsViewModel.MapData,
    private val transitTimes: TransitTimes,
    private val lyftData: EventTicketsViewModel.MapData.LyftData,
    private val eventId: String,
    private val widgetContext: GenericContentContext.Widgets
) : SafeEpoxyModel<MapWidgetView> {
    /**
     * The car, public transit and walking times are each turned into null by orNull when absent,
     * so the view receives one nullable time per mode.
     */
    override fun build(): EpoxyModel<MapWidgetView>? {
        return try {
            // The Lyft widget itself comes from the Directions data. Whether Lyft data has loaded,
            // the cost estimate and the ETA come from lyftData instead.
            MapWidgetViewModel_()
                .apply {
                    // Runs before the two Directions casts, so an invalid checkedWidget stops the
                    // build before widget is cast.
                    require(checkedWidget.validate()) {
                        "Tried to build invalid model"
                    }
                }
                .data((widget as WidgetsResponse.Widget.Directions).data)
                .colors(factory.colors)
                .mapClickListener(factory.listener)
                .settling(mapData.settling)
                .hasNetwork(factory.viewModel.hasNetwork)
                .hasPermission(mapData.hasPermissions)
                .carTransitTime(transitTimes.car.orNull())
                .transitTransitTime(transitTimes.publicTrans.orNull())
                .walkingTransitTime(transitTimes.walking.orNull())
                .currentSelection(mapData.currentSelection)
                .lyftWidget((widget as WidgetsResponse.Widget.Directions).data.lyft)
                .loadedLyftData(lyftData.loaded)
                .lyftCostEstimate(lyftData.costEstimate)
                .lyftEta(lyftData.eta)
                .widgetData(
                    WidgetData(
                        widget,
                        eventId
                    )
                )
                .lyftClickListener(
                    LyftClickListener(factory, widgetContext)
                )
                .location(factory.viewModel.location)
                .id("widget", widget.id)
        } catch (throwable: IllegalArgumentException) {
            // With the flag set, the failure is rethrown wrapped, with MapWidgetView in the
            // message. With it clear, build returns null.
            if (SafeEpoxyModel.SHOULD_THROW_ERRORS) {
                throw IllegalStateException("Model ${MapWidgetView::class} cannot be built safely", throwable)
            }

            null
        }
    }
}
