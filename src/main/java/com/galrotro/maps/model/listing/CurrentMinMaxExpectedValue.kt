package com.galrotro.maps.model.listing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * Generic model for representing a listing's min or max expected value based on the current price
 */
@Parcelize
data class CurrentMinMaxExpectedValue(
    val min: BigDecimal? = null,
    val max: BigDecimal? = null
) : Parcelable {
    /**
     * Inclusive bounds: with min 10 and max 20, both 10 and 20 return true, 9.99 returns false. A
     * missing bound is not checked.
     */
    fun withinMinMax(expectedValue: BigDecimal): Boolean {
        if (min != null && max != null) {
            // Both min and max are present
            return !(expectedValue < min || expectedValue > max)
        } else if (max != null) {
            // Case where min is null, but max isn't
            return !(expectedValue > max)
        } else if (min != null) {
            // Only min is present
            return !(expectedValue < min)
        }

        // If neither min or max are present, we can't filter for it, therefore
        // we return all listings
        return true
    }
}
