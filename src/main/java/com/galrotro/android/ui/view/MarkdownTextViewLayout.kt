/*
 * Turns a markdown string into styled text by splitting on the bold marker and bolding every other
 * piece; the markers themselves are dropped.
 */
package com.galrotro.android.ui.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.galrotro.android.ui.R
import com.galrotro.android.ui.utilities.getThemeColorCompat

/** Text written in markdown; of its marks, `**bold**` is shown, as bold. */
class MarkdownTextViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val textView = TextView(context).apply { setTextColor(context.getThemeColorCompat(R.attr.sgColorTextSecondary)) }

    init {
        addView(textView)
    }

    fun setMarkdown(markdown: String) {
        val text = SpannableStringBuilder()
        // Odd-index pieces lie between a marker pair. "a **b** c" splits into ["a ", "b", " c"],
        // so only "b" is bold. In "x**y" the unclosed marker still makes "y" bold.
        markdown.split("**").forEachIndexed { index, part ->
            val start = text.length
            text.append(part)
            if (index % 2 == 1) text.setSpan(StyleSpan(Typeface.BOLD), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = text
    }
}
