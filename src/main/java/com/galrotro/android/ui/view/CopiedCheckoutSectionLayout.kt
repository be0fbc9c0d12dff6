package com.galrotro.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible

/**
 * A tappable section header of a checkout form: its content, and at its end an indicator that the
 * section expands, shown only while there is something to expand.
 */
class CopiedCheckoutSectionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val expansionIndicator = ImageView(context).apply {
        setImageResource(android.R.drawable.arrow_down_float)
        // Hidden until setShowExpansionIndicator(true) is called.
        isVisible = false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Added after inflation, so it follows the inflated children and sits at the end.
        addView(expansionIndicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setShowExpansionIndicator(show: Boolean) {
        expansionIndicator.isVisible = show
    }
}
