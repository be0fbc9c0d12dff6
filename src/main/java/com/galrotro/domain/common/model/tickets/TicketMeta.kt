package com.galrotro.domain.common.model.tickets

/**
 * One labelled fact of a ticket (section, row, seat); shown as "label value".
 */
data class TicketMeta(val label: String? = null, val value: String? = null) {
    fun toTicketMetaDisplayTextTransform(): String = listOfNotNull(label, value).joinToString(" ")
}
