package com.galrotro.android.dayofevent.ui.view.shared

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galrotro.android.dayofevent.api.model.core.EventTicketContent
import com.galrotro.android.dayofevent.api.model.core.prettyPrimarySecondary
import com.galrotro.android.dayofevent.ui.view.getFormattedLocalDatetime
import com.galrotro.android.dayofevent.ui.view.toDisplayText
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.setTextOrGoneIfEmpty
import com.galrotro.java.util.toColorIntOrNull

/**
 * The large header card's background: the event's header colour (its background colour, else dark
 * grey). The header images are not fetched, so the header counts as loaded once the colour is set.
 */
class EventTicketsLargeCardBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    fun setData(data: EventTicketContent, onLoaded: () -> Unit) {
        val displayInfo = data.displayInfo
        setBackgroundColor(
            (displayInfo?.colors?.headerBackground ?: displayInfo?.backgroundColor).toColorIntOrNull() ?: Color.DKGRAY
        )
        onLoaded()
    }
}

/** The large header card's texts: the event's title, its local date and time, and its meta. */
class EventTicketsLargeCardTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val title = text(22f)
    private val datetime = text(14f)
    private val meta = text(14f)

    init {
        orientation = VERTICAL
        val padding = 16.dpToPx(context)
        setPadding(padding, padding, padding, padding)
    }

    private fun text(size: Float) = TextView(context).also {
        it.textSize = size
        it.setTextColor(Color.WHITE)
        addView(it)
    }

    fun setData(data: EventTicketContent) {
        title.setTextOrGoneIfEmpty(data.displayInfo?.title.prettyPrimarySecondary())
        datetime.setTextOrGoneIfEmpty(data.schedule?.getFormattedLocalDatetime(context))
        meta.setTextOrGoneIfEmpty(data.displayInfo?.ticketMeta?.toDisplayText(resources))
    }
}
