package com.galrotro.android.dayofevent.api.model.core

/**
 * One labelled fact of a ticket group (section, row); shown as "label value".
 */
data class MetaItem(val label: String? = null, val value: String? = null) {
    fun toDisplayTextTransform(): String = listOfNotNull(label, value).joinToString(" ")
}
