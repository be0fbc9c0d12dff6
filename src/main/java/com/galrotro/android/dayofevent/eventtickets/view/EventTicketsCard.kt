package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.cardview.widget.CarouselCardView
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketMsv
import com.galrotro.android.ui.utilities.dpToPx

/**
 * A ticket's card in its group's carousel: a rounded card whose barcode ([eventTicketMsvView]) shows
 * the [ticket] in the group's [displayMode] once the props are set and [onChanged] runs.
 */
abstract class EventTicketsCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CarouselCardView(context, attrs, defStyleAttr) {

    abstract val eventTicketMsvView: EventTicketMsv
    abstract var ticket: EventTicket
    abstract var displayMode: EventTicketGroup.DisplayMode
    abstract var colors: Colors
    abstract var brightnessModeEnabled: Boolean

    init {
        // 8dp corners and a 2dp shadow. Compat padding keeps the shadow inside the card's bounds
        // on every API level.
        radius = 8f.dpToPx(context)
        cardElevation = 2f.dpToPx(context)
        useCompatPadding = true
    }

    /**
     * Reads all four props, so they must be set before this runs; the barcode is always drawn
     * small here.
     */
    open fun onChanged() {
        eventTicketMsvView.setData(ticket, displayMode, colors, brightnessModeEnabled, large = false)
    }
}

/** Spaces the items of a list by [padding] between them, none before the first or after the last. */
class PaddingOnInsideViewsDecoration(private val padding: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Positions above 0 get top space; position 0 and NO_POSITION (-1) get none. Because the
        // offset is on top, this suits a vertical list.
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = padding
    }
}
