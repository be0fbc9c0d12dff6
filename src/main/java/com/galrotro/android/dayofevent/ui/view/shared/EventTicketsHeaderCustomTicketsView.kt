/*
 * Inflates a fixed header layout into itself and makes itself focusable; it binds no data.
 */
package com.galrotro.android.dayofevent.ui.view.shared

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrotro.android.dayofevent.ui.R

internal class EventTicketsHeaderCustomTicketsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        ConstraintLayout.inflate(
            context,
            R.layout.sge_tickets_event_tickets_custom_tickets_empty_header_view,
            this
        )

        // Focusable in touch mode as well, so the header can also take focus on touch devices.
        isFocusable = true
        isFocusableInTouchMode = true
    }
}
