/*
 * Wraps a pass as a PASS autocomplete entry.
 */
package com.galrotro.android.db.history

import com.galrotro.domain.common.model.pass.Pass
import java.util.Date

data class AutocompletePassDTO(override val item: Pass, override var isRecent: Boolean = false, override var expiration: Date? = null) : AutocompleteDTO<Pass>(ResultType.PASS) {
    /**
     * The pass id is used as is, with no conversion.
     */
    override val internalId: String
        get() = item.id
}
