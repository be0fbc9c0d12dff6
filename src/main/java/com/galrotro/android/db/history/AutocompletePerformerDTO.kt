/*
 * Wraps a performer as a PERFORMER autocomplete entry.
 */
package com.galrotro.android.db.history

import com.galrotro.domain.common.model.performer.Performer
import java.util.Date

data class AutocompletePerformerDTO(override val item: Performer, override var isRecent: Boolean = false, override var expiration: Date? = null) : AutocompleteDTO<Performer>(ResultType.PERFORMER) {
    /**
     * The performer id as text becomes the part after the type in getId.
     */
    override val internalId: String
        get() = item.id.toString()
}
