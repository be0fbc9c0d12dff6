package com.galrotro.maps.model.listing

import android.os.Parcelable
import arrow.core.Option
import arrow.core.Some
import arrow.core.toOption
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * Generic model for representing a listing's min or max price
 */
@Parcelize
data class CurrentMinMaxPrice(
    private val _min: BigDecimal? = null,
    private val _max: BigDecimal? = null
) : Parcelable {

    val min: Option<BigDecimal> = _min.toOption()
    val max: Option<BigDecimal> = _max.toOption()

    fun withinMinMax(price: BigDecimal): Boolean =
        when {
            // Inclusive on both ends, so a price equal to min or max counts as within range.
            min is Some && max is Some -> { // Both min and max are present
                !(price < min.value || price > max.value)
            }

            max is Some -> { // Case where min is null, but max isn't
                !(price > max.value)
            }

            min is Some -> { // Only min is present
                !(price < min.value)
            }

            else -> true // If neither min or max are present, we can't filter for it, therefore we return all listings
        }
}
