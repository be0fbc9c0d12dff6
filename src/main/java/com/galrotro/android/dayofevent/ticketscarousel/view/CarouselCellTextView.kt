/*
 * A vertical pair of text views, coloured from the theme's secondary and primary text attributes,
 * which setData fills from a Model.
 */
package com.galrotro.android.dayofevent.ticketscarousel.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.galrotro.android.dayofevent.ticketscarousel.R
import com.galrotro.android.ui.utilities.getThemeColorCompat
import com.galrotro.android.ui.widgets.GalroTroTextView

/**
 * One text cell of a ticket card: a title (hidden when empty) over its value.
 */
class CarouselCellTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    /**
     * An empty title hides the title row; the value is always shown.
     */
    data class Model(val title: String, val value: String)

    private val title = GalroTroTextView(context).apply { setTextColor(getThemeColorCompat(R.attr.sgColorTextSecondary)) }
    private val value = GalroTroTextView(context).apply { setTextColor(getThemeColorCompat(R.attr.sgColorTextPrimary)) }

    init {
        orientation = VERTICAL
        addView(title)
        addView(value)
    }

    /**
     * Can be called again on a reused cell, since every field is set each time.
     */
    fun setData(model: Model) {
        title.text = model.title
        // isVisible = false sets GONE, so a cell without a label takes up no space above its
        // value.
        title.isVisible = model.title.isNotEmpty()
        value.text = model.value
    }
}
