/*
 * Builder gathers the text functions, colours, right padding and list, and build() passes them to
 * the private constructor. The spinner then calls getView for its closed view and getDropDownView
 * for each list row. Both go through textView, which reuses a given TextView or makes a new one,
 * and setData replaces the list later.
 */
package com.galrotro.android.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * A spinner's adapter over values shown as text: [normalText] in the spinner, [dropDownText] in
 * its list, in the [Builder]'s colours.
 */
class SimpleSpinnerAdapter<T> private constructor(
    private val normalText: (T) -> String,
    private val dropDownText: (T) -> String,
    @ColorInt private val dropDownColor: Int?,
    @ColorInt private val normalTextColor: Int?,
    @ColorInt private val dropDownTextColor: Int?,
    private val paddingRight: Int,
    private var data: List<T>,
) : BaseAdapter() {

    fun setData(data: List<T>) {
        this.data = data
        // Without this call the spinner keeps showing rows of the old list.
        notifyDataSetChanged()
    }

    /**
     * Finds the first equal element, or -1 when the value is absent.
     */
    fun indexOf(value: T): Int = data.indexOf(value)

    override fun getCount(): Int = data.size

    override fun getItem(position: Int): T = data[position]

    /**
     * The position serves as the id, so ids shift when setData changes the list.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        textView(convertView, parent, normalText(getItem(position)), normalTextColor, null)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        textView(convertView, parent, dropDownText(getItem(position)), dropDownTextColor, dropDownColor)

    private fun textView(convertView: View?, parent: ViewGroup, text: String, textColor: Int?, background: Int?): View =
        ((convertView as? TextView) ?: TextView(parent.context)).apply {
            this.text = text
            // A null colour leaves the view's current colour, so a reused view keeps the colour it
            // had before.
            textColor?.let(::setTextColor)
            background?.let(::setBackgroundColor)
            // The left padding stays the view's own, top and bottom are PADDING (24 px), and right
            // is the builder's value, 0 unless set.
            setPadding(paddingLeft, PADDING, this@SimpleSpinnerAdapter.paddingRight, PADDING)
        }

    /**
     * dropDownText defaults to normalText, so both views show the same text unless a second
     * function is given.
     */
    class Builder<T>(private val normalText: (T) -> String, private val dropDownText: (T) -> String = normalText) {
        private var data: List<T> = emptyList()
        private var dropDownColor: Int? = null
        private var normalTextColor: Int? = null
        private var dropDownTextColor: Int? = null
        private var paddingRight = 0

        fun setData(data: List<T>) = apply { this.data = data }

        fun setDropDownColor(@ColorInt color: Int) = apply { dropDownColor = color }

        fun setNormalTextColor(@ColorInt color: Int) = apply { normalTextColor = color }

        fun setDropDownTextColor(@ColorInt color: Int) = apply { dropDownTextColor = color }

        fun setPaddingRight(padding: Int) = apply { paddingRight = padding }

        fun build() = SimpleSpinnerAdapter(normalText, dropDownText, dropDownColor, normalTextColor, dropDownTextColor, paddingRight, data)
    }

    private companion object {
        const val PADDING = 24
    }
}
