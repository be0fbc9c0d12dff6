/*
 * A square ticket card that shows a ticket's scannable view, a single-column list of label models,
 * an optional more-info button and ad hoc ticket info. The caller must assign data, ticket,
 * ticketGroup and colors before calling onChanged, because onChanged reads these lateinit
 * properties and throws if any is unset. The constructor block wires the label list to the Epoxy
 * controller and sizes the scannable view. Each onChanged call pushes new models into that
 * controller and re-registers all click handlers, so the click callbacks can be swapped at any
 * time and take effect on the next bind.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsSquareTicketViewBinding
import com.galrotro.android.dayofevent.eventtickets.getViewInjector
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketMsv
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.ui.utilities.DrawableUtil
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setTransitionGroupCompat
import com.galrotro.barcode.BarcodeUtil
import com.galrotro.kotlin.extensions.isNotNullOrEmpty

class EventTicketsBarcodeSquareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : EventTicketsCard(context, attrs, defStyleAttr) {

    override var isOnlyItem: Boolean by RequestLayoutOnSetDelegate(false)
    override val eventTicketMsvView: EventTicketMsv
        get() = binding.eventTicketMsv

    /**
     * Declared before the init block so its adapter already exists when the label list is set up
     * there.
     */
    private val epoxyController: NoDuplicateSimpleEpoxyController = NoDuplicateSimpleEpoxyController()

    private val binding: SgeTicketsEventTicketsSquareTicketViewBinding

    override var brightnessModeEnabled: Boolean = false

    override lateinit var colors: Colors
    lateinit var data: List<EpoxyModel<*>>
    override lateinit var displayMode: EventTicketGroup.DisplayMode
    var onClickInfo: ((EventTicketGroup) -> Unit)? = null
    override lateinit var ticket: EventTicket
    var ticketCardClickListener: ((EventTicket, EventTicketGroup) -> Unit)? = null
    lateinit var ticketGroup: EventTicketGroup
    var ticketIconClickListener: ((EventTicket, EventTicketGroup) -> Unit)? = null

    init {
        binding = SgeTicketsEventTicketsSquareTicketViewBinding.inflate(layoutInflater(), this).apply {
            ticketLabelsRecycler.apply {
                ViewCompat.setNestedScrollingEnabled(this, false)
                // A span count of 1 gives a single vertical column of labels.
                layoutManager = GridLayoutManager(context, 1, RecyclerView.VERTICAL, false)
                // Two density-independent pixels are converted to pixels for the current screen
                // before being used as spacing between labels.
                addItemDecoration(PaddingOnInsideViewsDecoration(2.dpToPx(context)))
                setAdapter(epoxyController.adapter)
            }

            // The scannable view never lays out smaller than the barcode size BarcodeUtil
            // recommends for this context.
            val recommendedBarcodeRect: Rect = BarcodeUtil.getRecommendedBarcodeRect(context)
            eventTicketMsv.minimumWidth = recommendedBarcodeRect.width()
            eventTicketMsv.minimumHeight = recommendedBarcodeRect.height()
        }

        // Injection is skipped in the layout editor preview, where the injector is not available.
        if (!isInEditMode) {
            context.getViewInjector().inject(this)
        }

        setTransitionGroupCompat(true)

        isClickable = true
        isFocusable = true
        // The ripple is drawn as foreground so it shows on top of the card's content.
        foreground = DrawableUtil.getDefaultRipple(context, false)
    }

    override fun onChanged() {
        super.onChanged()

        epoxyController.setModels(data)

        binding.apply {
            eventTicketMsv.apply {
                setClickListener { ticket ->
                    ticketIconClickListener?.invoke(ticket, ticketGroup)
                }
            }

            moreInfo.apply {
                // The button shows only when the group has non-empty additional notes. When hidden
                // it is made non-clickable and no new listener is attached, so a hidden button
                // takes no taps.
                val visible = ticketGroup.additionalNotes.isNotNullOrEmpty()
                isVisible = visible
                isClickable = visible

                if (visible) {
                    setOnClickListener {
                        onClickInfo?.invoke(ticketGroup)
                    }
                }
            }
        }

        // Each bind replaces the card's listeners, so the current ticket and group are captured
        // for the callbacks.
        setOnClickListener {
            ticketCardClickListener?.invoke(ticket, ticketGroup)
        }

        setOnLongClickListener {
            binding.eventTicketMsv.eventLongClickListener(ticket)
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }

        binding.adHocInfo.setData(
            ticket = ticket,
            colors = colors,
        )
    }

    /**
     * The scannable view's long-click listener is cleared when the card leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.eventTicketMsv.setOnLongClickListener(null)
    }
}
