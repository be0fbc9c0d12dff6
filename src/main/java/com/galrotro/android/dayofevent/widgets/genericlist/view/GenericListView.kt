/*
 * Shows a card made of a banner, a vertical list of Epoxy models and a view-more button. The
 * `init` block inflates the layout, connects the button to `viewMoreListener` and attaches the
 * controller's adapter to the `events` list. `onChanged` then pushes `bannerData` and `viewModel`
 * into those views. Callers must assign `bannerData` and `viewModel` before calling `onChanged`,
 * and `viewMoreListener` before the button can be clicked, because reading an unset lateinit
 * property throws.
 */
package com.galrotro.android.dayofevent.widgets.genericlist.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.widgets.genericlist.R
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetView
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.ui.utilities.findViewLazy
import com.galrotro.android.ui.utilities.setTransitionGroupCompat
import com.galrotro.android.ui.widgets.GalroTroButton
import com.airbnb.epoxy.SimpleEpoxyController

/**
 * Generic list card with a banner header, a list of events and a view more footer
 */
class GenericListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WidgetView(context, attrs, defStyleAttr) {

    companion object {
        const val NUM_EVENTS_TO_SHOW = 3

        /**
         * `onChanged` hands `models` to the list unchanged, and `showViewMore` decides whether the
         * footer button is visible.
         */
        data class GenericListViewModel(
            val models: List<EpoxyModel<*>>,
            val showViewMore: Boolean
        )

        interface Listener {
            /**
             * Gives the content context, the banner data and the item list to whoever handles a
             * view-more action.
             */
            fun onGenericListViewMoreClick(
                contentContext: GenericContentContext,
                bannerData: WidgetsResponse.Widget.GenericList.Banner.BannerData,
                items: List<WidgetsResponse.Widget.GenericList.Item>
            )
        }
    }

    /**
     * The controller's adapter backs the `events` list, so each `setModels` call in `onChanged`
     * refreshes what the list shows.
     */
    private val epoxyController: SimpleEpoxyController = NoDuplicateSimpleEpoxyController()

    /**
     * These views are looked up by id on first access, which works only after the layout has been
     * inflated in `init`.
     */
    private val bannerView: GenericListBannerView by findViewLazy(R.id.banner_view)
    private val viewMore: GalroTroButton by findViewLazy(R.id.view_more)
    private val events: RecyclerView by findViewLazy(R.id.events)

    override var shouldSetBottomMargin: Boolean = false
    override val shouldSetPadding: Boolean = false

    override lateinit var widgetData: WidgetData

    lateinit var bannerData: WidgetsResponse.Widget.GenericList.Banner.BannerData
    lateinit var viewMoreListener: () -> Unit
    lateinit var viewModel: GenericListViewModel

    init {
        // Inflation must come before the lazy view lookups below; otherwise `viewMore` and
        // `events` would not be found.
        inflate(context, R.layout.sg_generic_list_view, this)
        setTransitionGroupCompat(true)

        // `viewMoreListener` is read when the click happens, so it may be assigned after
        // construction, but it must be set before the first click.
        viewMore.setOnClickListener {
            viewMoreListener()
        }

        // Nested scrolling is turned off so that this list does not take scroll gestures on its
        // own inside a scrolling parent.
        ViewCompat.setNestedScrollingEnabled(events, false)
        events.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        events.adapter = epoxyController.adapter
    }

    fun onChanged() {
        bannerView.setData(bannerData)
        epoxyController.setModels(viewModel.models)

        // The button is hidden as well as shown here, so a reused view does not keep a button from
        // its earlier data.
        viewMore.isVisible = viewModel.showViewMore
    }
}
