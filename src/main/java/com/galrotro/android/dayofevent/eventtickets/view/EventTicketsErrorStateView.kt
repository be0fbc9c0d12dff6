/*
 * A FrameLayout error state that inflates its error layout into itself, is marked as a transition
 * group so it animates as one unit, and forwards retry button taps to clickListener.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.galrotro.android.dayofevent.eventtickets.databinding.SgEventTicketsStateErrorBinding
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setTransitionGroupCompat

class EventTicketsErrorStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface Listener {
        fun onClick()
    }

    var clickListener: Listener? = null

    init {
        setTransitionGroupCompat(true)

        val binding = SgEventTicketsStateErrorBinding.inflate(layoutInflater(), this, true)

        // Taps are ignored while clickListener is null.
        binding.buttonRetry.setOnClickListener {
            clickListener?.onClick()
        }
    }
}
