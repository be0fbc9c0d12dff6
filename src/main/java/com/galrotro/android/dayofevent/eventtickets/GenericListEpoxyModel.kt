/*
 * Builds the Epoxy model for a GenericListView from a GenericList widget. The model gets the
 * widget's banner value, its items turned into list content by GenericListContentEpoxyTransformer,
 * a ViewMoreListener for the view-more action, and WidgetData tying the widget to eventId. If
 * checkedWidget fails validation, the build ends with either an IllegalStateException or a null
 * model.
 */
package com.galrotro.android.dayofevent.eventtickets

import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.generic.content.view.GenericContentActionView
import com.galrotro.android.dayofevent.widgets.genericlist.GenericListContentEpoxyTransformer
import com.galrotro.android.dayofevent.widgets.genericlist.view.GenericListView
import com.galrotro.android.dayofevent.widgets.genericlist.view.GenericListViewModel_
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.android.epoxy.SafeEpoxyModel

class GenericListEpoxyModel(
    private val checkedWidget: WidgetsResponse.Widget,
    private val widget: WidgetsResponse.Widget,
    private val factory: EventTicketsEpoxyModelFactory,
    private val widgetContext: GenericContentContext.Widgets,
    private val eventId: String
) : SafeEpoxyModel<GenericListView> {
    override fun build(): EpoxyModel<GenericListView>? {
        return try {
            // widget is cast to WidgetsResponse.Widget.GenericList twice, and factory.listener is
            // cast to GenericContentActionView.Listener. A mismatch throws ClassCastException,
            // which the catch below does not handle, so it reaches the caller.
            GenericListViewModel_()
                .apply {
                    // Checked inside apply before the setter arguments are evaluated, so an
                    // invalid checkedWidget fails with IllegalArgumentException before the casts
                    // below run.
                    require(checkedWidget.validate()) {
                        "Tried to build invalid model"
                    }
                }
                .bannerData((widget as WidgetsResponse.Widget.GenericList).banner.value)
                .viewModel(
                    GenericListContentEpoxyTransformer.convert(
                        (widget as WidgetsResponse.Widget.GenericList).items,
                        factory.listener as GenericContentActionView.Listener,
                        widgetContext
                    )
                )
                .viewMoreListener(
                    ViewMoreListener(
                        factory, widgetContext, widget
                    )
                )
                .widgetData(
                    WidgetData(
                        widget,
                        eventId
                    )
                )
                .id("widget", widget.id)
        } catch (throwable: IllegalArgumentException) {
            // With the flag set, the IllegalArgumentException is rethrown as an
            // IllegalStateException that names GenericListView and keeps the cause. Without the
            // flag, build returns null.
            if (SafeEpoxyModel.SHOULD_THROW_ERRORS) {
                throw IllegalStateException("Model ${GenericListView::class} cannot be built safely", throwable)
            }

            null
        }
    }
}
