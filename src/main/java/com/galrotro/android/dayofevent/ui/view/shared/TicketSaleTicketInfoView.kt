package com.galrotro.android.dayofevent.ui.view.shared

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.galrotro.android.dayofevent.ui.fragment.TicketScreenData

/** The event and the tickets that a ticket screen acts on: the event's title, then the ticket meta. */
class TicketSaleTicketInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val title = TextView(context)
    private val meta = TextView(context)

    init {
        orientation = VERTICAL
        addView(title)
        addView(meta)
    }

    fun bindData(data: TicketScreenData) {
        title.text = data.eventTitle
        meta.text = data.ticketMeta.orEmpty().joinToString(" · ") { it.toTicketMetaDisplayTextTransform() }
    }
}
