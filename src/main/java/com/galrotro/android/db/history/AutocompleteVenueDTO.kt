/*
 * Wraps a venue as a VENUE autocomplete entry.
 */
package com.galrotro.android.db.history

import com.galrotro.domain.common.model.venue.Venue
import java.util.Date

data class AutocompleteVenueDTO(override val item: Venue, override var isRecent: Boolean = false, override var expiration: Date? = null) : AutocompleteDTO<Venue>(ResultType.VENUE) {
    /**
     * The venue id as text becomes the part after the type in getId.
     */
    override val internalId: String
        get() = item.id.toString()
}
