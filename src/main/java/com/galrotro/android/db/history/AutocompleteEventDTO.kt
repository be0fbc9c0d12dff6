/*
 * Wraps an event as an EVENT autocomplete entry.
 */
package com.galrotro.android.db.history

import com.galrotro.domain.common.model.event.Event
import java.util.Date

data class AutocompleteEventDTO(override val item: Event, override var isRecent: Boolean = false, override var expiration: Date? = null) : AutocompleteDTO<Event>(ResultType.EVENT) {
    /**
     * The event id as text becomes the part after the type in getId.
     */
    override val internalId: String
        get() = item.id.toString()
}
