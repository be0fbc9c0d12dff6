/*
 * Wraps an autocomplete list as a LIST entry, keyed by its name.
 */
package com.galrotro.android.db.history

import com.galrotro.api.model.autocomplete.AutocompleteList
import java.util.Date

data class AutocompleteListDTO(override val item: AutocompleteList, override var isRecent: Boolean = false, override var expiration: Date? = null) : AutocompleteDTO<AutocompleteList>(ResultType.LIST) {
    /**
     * A null name makes error() throw IllegalStateException, which getId then passes on.
     */
    @Suppress("UnsafeCallOnNullableType")
    override val internalId: String
        get() = item.name ?: error("name is null")
}
