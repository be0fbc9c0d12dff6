package com.galrotro.android.dayofevent.ui.view.shared

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsEventTicketPointerData
import com.galrotro.java.util.toColorIntOrNull

/**
 * The coloured panel behind an event's logo: the event's background colour, faded in by the
 * progress of the transition to its tickets (0 shows it fully).
 */
class EventTicketsImageBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    fun setProgress(progress: Float) {
        alpha = 1f - progress.coerceIn(0f, 1f)
    }

    fun setData(data: MyTicketsEventTicketPointerData) {
        setBackgroundColor(data.displayInfo?.backgroundColor.toColorIntOrNull() ?: Color.DKGRAY)
    }
}
