/*
 * Shows a generic content item as one line of text: a formatted value when the item type gives
 * one, otherwise the item's raw value. data must be set before onChanged. Unlike the label-value
 * view, it shows no label and leaves the line mode as it is.
 */
package com.galrotro.android.dayofevent.generic.content.view

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrotro.android.dayofevent.generic.content.databinding.SgGenericContentLabelBinding
import com.galrotro.android.dayofevent.ui.view.toTicketMetaDisplayText
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.domain.common.model.content.GenericContent

internal class GenericContentLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit var data: GenericContent.Item.ItemGeneric

    private val binding = SgGenericContentLabelBinding.inflate(layoutInflater(), this)

    fun onChanged() {
        // Derives the value the same way as the label-value view: dates through DateUtils with
        // weekday, date, year and time abbreviated, and ticket meta through
        // toTicketMetaDisplayText. Location, carousel and default items give null.
        val value = when (val item = data) {
            is GenericContent.Item.ItemGeneric.ItemDate -> item.value?.let {
                DateUtils.formatDateTime(
                    context,
                    it.time,
                    DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_YEAR or
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL
                )
            }
            is GenericContent.Item.ItemGeneric.ItemString -> item.value
            is GenericContent.Item.ItemGeneric.ItemTicketMeta -> item.value?.toTicketMetaDisplayText(resources)
            is GenericContent.Item.ItemGeneric.ItemCarousel,
            is GenericContent.Item.ItemGeneric.ItemLocation,
            is GenericContent.Item.ItemGeneric.ItemDefault -> null
        }

        // Only null falls back to rawValue. An empty string from an ItemString is shown as it is,
        // so the line appears blank.
        binding.textValue.text = value ?: data.rawValue
    }
}
