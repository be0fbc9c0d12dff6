package com.galrotro.android.dayofevent.generic.content.view

import android.text.format.DateUtils
import android.util.AttributeSet
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrotro.android.dayofevent.generic.content.databinding.SgGenericContentBulletedItemBinding
import com.galrotro.android.dayofevent.ui.view.toTicketMetaDisplayText
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.domain.common.model.content.GenericContent

/**
 * Displays a single item in a list of bullets.
 */
class GenericContentBulletedItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Must be set before onChanged; the view does not redraw when this changes.
     */
    lateinit var data: GenericContent.Item.ItemGeneric

    private val binding = SgGenericContentBulletedItemBinding.inflate(layoutInflater(), this)

    /**
     * Call after setting data; reading data before assignment throws because it is lateinit.
     */
    fun onChanged() {
        // this value when can potentially return null if the value type is null in the
        // backing API. In this case we fall back to the rawValue piece of the data
        val value = when (data) {
            is GenericContent.Item.ItemGeneric.ItemString -> {
                (data as GenericContent.Item.ItemGeneric.ItemString).value
            }

            is GenericContent.Item.ItemGeneric.ItemDate -> {
                (data as GenericContent.Item.ItemGeneric.ItemDate).value?.let { date ->
                    DateUtils.formatDateTime(
                        context,
                        date.time,
                        DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_ALL,
                    )
                }
            }

            is GenericContent.Item.ItemGeneric.ItemCarousel -> {
                // TODO Figure out what this value would be and how to display it
                null
            }

            is GenericContent.Item.ItemGeneric.ItemLocation -> {
                // TODO Figure out what this value would be and how to display it
                null
            }

            is GenericContent.Item.ItemGeneric.ItemTicketMeta -> {
                (data as GenericContent.Item.ItemGeneric.ItemTicketMeta).value?.let { meta ->
                    meta.toTicketMetaDisplayText(resources)
                }
            }

            is GenericContent.Item.ItemGeneric.ItemDefault -> {
                // TODO Figure out what this value would be and how to display it
                null
            }
        }

        // Carousel, location and default items always land here and show rawValue, as do string,
        // date and ticket-meta items whose value is null.
        binding.bulletedText.text = value ?: data.rawValue
    }
}
