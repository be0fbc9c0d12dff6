/*
 * Shows a ticket group's passes as a nested vertical list, with an optional banner header above
 * it. An Epoxy controller feeds an inner RecyclerView. Callers set models and banner, then call
 * onChanged, which pushes the models into the controller and shows or hides the header. The
 * banner's text, icon and background color are bound only while a banner is present.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsCollapsedTicketGroupPassesContainerViewBinding
import com.galrotro.android.dayofevent.ui.view.shared.ViewTheme
import com.galrotro.android.dayofevent.ui.view.toResource
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setImageResourceOrClear
import com.galrotro.android.ui.utilities.setTextOrGoneIfEmpty
import com.galrotro.android.ui.utilities.setTransitionGroupCompat
import com.galrotro.java.util.toColorIntOrNull

internal class EventTicketsCollapsedTicketGroupPassesContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This controller supplies the adapter that init attaches. Each onChanged hands it the full
     * model list.
     */
    private val epoxyController = NoDuplicateSimpleEpoxyController()
    private val binding = SgeTicketsEventTicketsCollapsedTicketGroupPassesContainerViewBinding.inflate(
        layoutInflater(),
        this
    )

    lateinit var models: List<EpoxyModel<*>>
    lateinit var viewTheme: ViewTheme
    var banner: EventTicketGroup.Banner? = null

    init {
        binding.recyclerView.apply {
            // Nested scrolling is turned off, so the inner list does not scroll by itself inside
            // the outer scrolling list.
            ViewCompat.setNestedScrollingEnabled(this, false)
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
            // The adapter is attached once, at construction. Later updates only replace models
            // through setModels.
            adapter = epoxyController.adapter
        }

        setTransitionGroupCompat(true)
    }

    fun onChanged() {
        epoxyController.setModels(models)

        // banner is a mutable var, so it is copied to a local val. That lets Kotlin smart-cast it
        // to non-null inside the if block.
        val banner = banner
        binding.groupHeader.isVisible = banner != null
        if (banner != null) {
            binding.textHeader.setTextOrGoneIfEmpty(banner.text)
            // The image is hidden when the icon type is NONE. Any other type shows the resource
            // mapped by toResource.
            binding.imageHeader.setImageResourceOrClear(
                resId = banner.icon.toResource(),
                isGone = banner.icon == EventTicketGroup.Banner.IconType.NONE
            )
            // If backgroundColor does not parse, 0 is used. In Android's ARGB format, 0 is fully
            // transparent, so the header then shows no fill.
            binding.viewHeaderBackground.setBackgroundColor(
                banner.backgroundColor.toColorIntOrNull() ?: 0
            )
        }
    }
}
