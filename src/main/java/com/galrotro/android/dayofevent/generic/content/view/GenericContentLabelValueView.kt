/*
 * Shows a generic content item as a label and a value, or as its raw value alone when neither can
 * be derived. data must be set before onChanged, which first picks single-line or multi-line mode
 * from the item type and then derives the label and value text for each item subclass. Dates are
 * formatted with the platform DateUtils, and ticket meta values are formatted with
 * toTicketMetaDisplayText. This view holds listener and contentContext for
 * GenericContentActionView but never reads them.
 */
package com.galrotro.android.dayofevent.generic.content.view

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.generic.content.databinding.SgGenericContentLabelValueBinding
import com.galrotro.android.dayofevent.ui.view.toTicketMetaDisplayText
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.domain.common.model.content.GenericContent

internal class GenericContentLabelValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), GenericContentActionView {

    override lateinit var listener: GenericContentActionView.Listener
    override lateinit var contentContext: GenericContentContext

    private val binding = SgGenericContentLabelValueBinding.inflate(layoutInflater(), this)

    lateinit var data: GenericContent.Item.ItemGeneric

    fun onChanged() {
        // Only the two label-value types change the line mode. Any other type keeps the text
        // view's current settings, which on a reused view may come from an earlier item.
        when (data.type) {
            GenericContent.Type.LABEL_VALUE -> {
                binding.textValue.isSingleLine = true
                binding.textValue.maxLines = 1
            }
            GenericContent.Type.LABEL_VALUE_MULTILINE -> {
                binding.textValue.isSingleLine = false
                binding.textValue.maxLines = Int.MAX_VALUE
            }
            else -> {
                // ignore
            }
        }

        // Location, carousel and default items produce null for both label and value, so they
        // always end up in the raw-value branch below.
        val labelText: String? = when (val item = data) {
            is GenericContent.Item.ItemGeneric.ItemDate -> item.label
            is GenericContent.Item.ItemGeneric.ItemString -> item.label
            is GenericContent.Item.ItemGeneric.ItemTicketMeta -> item.label
            is GenericContent.Item.ItemGeneric.ItemLocation,
            is GenericContent.Item.ItemGeneric.ItemCarousel,
            is GenericContent.Item.ItemGeneric.ItemDefault -> null
        }

        val valueText: String? = when (val item = data) {
            is GenericContent.Item.ItemGeneric.ItemDate -> item.value?.let {
                // The flags ask for weekday, date with year and time, all abbreviated, in the
                // device locale. A null date yields null rather than a formatted string.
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

        // If only one of the two texts is present, the label stays visible and the missing text is
        // set to null. For example, an ItemString with label "Gate" and a null value shows "Gate"
        // over an empty value line.
        if (labelText.isNullOrEmpty() && valueText.isNullOrEmpty()) {
            binding.textLabel.visibility = View.GONE
            binding.textValue.text = data.rawValue
        } else {
            binding.textLabel.visibility = View.VISIBLE
            binding.textLabel.text = labelText
            binding.textValue.text = valueText
        }
    }
}
