package com.galrotro.domain.common.model.tickets

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One labelled fact of a ticket (section, row, seat); shown as "label value".
 */
@Parcelize
data class TicketMeta(val label: String? = null, val value: String? = null) : Parcelable {
    fun toTicketMetaDisplayTextTransform(): String = listOfNotNull(label, value).joinToString(" ")
}
