/*
 * Lets a possibly null Venue format a price by its own country through Venues; a null venue passes
 * a null country, which never takes the Canadian branch.
 */
@file:JvmName("VenuesKt")

package com.galrotro.domain.view.extensions

import android.content.Context
import com.galrotro.domain.common.model.venue.Venue
import java.math.BigDecimal

fun Venue?.formatPrice(
    context: Context,
    price: BigDecimal,
    withDecimal: Boolean
): String {
    return Venues.formatPriceForVenueCountry(
        context = context,
        country = this?.country,
        price = price,
        withDecimal = withDecimal
    )
}

/**
 * Compared ignoring case.
 */
internal const val CANADA = "canada"
