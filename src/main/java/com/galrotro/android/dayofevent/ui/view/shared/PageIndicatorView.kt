/*
 * Shows a "current of total" page counter whose digits, separator and optional border share one
 * half-transparent text color. Callers must set the total with setTotalPages before setCurrentPage
 * has any effect, because the current page is checked against that stored total. The view stays as
 * inflated until a total is set, which then makes it visible.
 */
package com.galrotro.android.dayofevent.ui.view.shared

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.isInvisible
import com.galrotro.android.dayofevent.ui.R
import com.galrotro.android.dayofevent.ui.databinding.SgePageIndicatorBinding
import com.galrotro.android.ui.utilities.getThemeColorCompat
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setVectorDrawable

class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: SgePageIndicatorBinding = SgePageIndicatorBinding.inflate(layoutInflater(), this)
    /**
     * Starts at 0, so any positive page passed to setCurrentPage is ignored until setTotalPages
     * has run.
     */
    private var totalPages: Int = 0

    fun setCurrentPage(page: Int) {
        // A page above the total leaves the previous number showing; for example, with a total of
        // 5, page 6 is dropped.
        if (page <= totalPages) {
            binding.currentPage.text = page.toString()
        }
    }

    fun setTotalPages(total: Int) {
        totalPages = total
        binding.lastPage.text = total.toString()
        // Setting a total is the step that reveals the indicator.
        visibility = View.VISIBLE
    }

    fun setTheme(value: ViewTheme, borderLess: Boolean = true) {
        val textColor = when (value) {
            ViewTheme.LIGHT -> R.attr.sgColorTextPrimary
            ViewTheme.DARK -> R.attr.sgColorTextPrimaryAlt
        }

        // The alpha is 128 of 255, which is about half opacity, applied over the theme's primary
        // or alternate text color.
        val color = ColorUtils.setAlphaComponent(
            binding.currentPage.getThemeColorCompat(textColor),
            128 // 50%
        )

        binding.currentPage.setTextColor(color)
        binding.lastPage.setTextColor(color)
        binding.of.setTextColor(color)

        binding.border.setVectorDrawable(
            R.drawable.sge_ic_sg_paginator,
            color
        )
        // isInvisible keeps the border's space in the layout, so the text does not shift when the
        // border is hidden.
        binding.border.isInvisible = borderLess
    }
}
