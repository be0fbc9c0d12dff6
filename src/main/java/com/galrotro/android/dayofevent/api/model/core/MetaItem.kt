package com.galrotro.android.dayofevent.api.model.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One labelled fact of a ticket group (section, row); shown as "label value".
 */
@Parcelize
data class MetaItem(val label: String? = null, val value: String? = null) : Parcelable {
    /**
     * Null parts drop out: label "Row" with a null value gives "Row", and both null give an empty
     * string.
     */
    fun toDisplayTextTransform(): String = listOfNotNull(label, value).joinToString(" ")
}
