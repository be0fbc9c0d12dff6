/*
 * Wraps one parcelable autocomplete item with its result type, recent flag and optional expiration
 * date.
 */
package com.galrotro.android.db.history

import android.os.Parcelable
import java.util.Date

sealed class AutocompleteDTO<ItemType: Parcelable?>(val type: ResultType) {
    abstract val item: ItemType
    abstract var isRecent: Boolean
    abstract var expiration: Date?

    @get:Throws(IllegalStateException::class)
    internal abstract val internalId: String

    /**
     * Propagates any IllegalStateException thrown by internalId.
     */
    fun getId(): String {
        return "$type$internalId"
    }
}
