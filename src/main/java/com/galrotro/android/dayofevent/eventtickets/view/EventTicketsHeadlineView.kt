/*
 * A headline view whose inputs are set through two properties and applied only when onChanged is
 * called. The caller assigns headline and viewTheme, then calls onChanged, which writes the text
 * and the theme's default text colors into the inflated label.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsHeadlineViewBinding
import com.galrotro.android.dayofevent.ui.view.shared.ViewTheme
import com.galrotro.android.dayofevent.ui.view.shared.toDefaultTextColors
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setTransitionGroupCompat

class EventTicketsHeadlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SgeTicketsEventTicketsHeadlineViewBinding.inflate(
        layoutInflater(),
        this
    )

    /**
     * Both must be assigned before onChanged, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var headline: String
    lateinit var viewTheme: ViewTheme

    init {
        setTransitionGroupCompat(true)
    }

    fun onChanged() {
        binding.headlineText.apply {
            text = headline
            setTextColor(viewTheme.toDefaultTextColors(context))
        }
    }
}
