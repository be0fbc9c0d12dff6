/*
 * Wraps any parcelable as a DEFAULT autocomplete entry.
 */
package com.galrotro.android.db.history

import android.os.Parcelable
import java.util.Date

data class AutocompleteDefaultDTO(override val item: Parcelable, override var isRecent: Boolean = false, override var expiration: Date? = null) : AutocompleteDTO<Parcelable>(ResultType.DEFAULT) {
    /**
     * Empty, so every default entry gets the same id, the type alone.
     */
    override val internalId: String
        get() = ""
}
