/*
 * Wraps an autocomplete suggestion as a SUGGESTION entry, keyed by the name of its type.
 */
package com.galrotro.android.db.history

import com.galrotro.api.model.autocomplete.AutocompleteSuggestion
import java.util.Date

data class AutocompleteSuggestionDTO(override val item: AutocompleteSuggestion, override var isRecent: Boolean = false, override var expiration: Date? = null) : AutocompleteDTO<AutocompleteSuggestion>(ResultType.SUGGESTION) {
    /**
     * A null type throws IllegalStateException, and suggestions whose types share a name get equal
     * ids.
     */
    @Suppress("UnsafeCallOnNullableType")
    override val internalId: String
        get() = item.type?.name ?: error("name is null")
}
