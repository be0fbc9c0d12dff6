/*
 * Formats a price for display, choosing the format by the venue's country. A Canadian venue gets a
 * number with no localized currency, placed inside a string resource. Any other country, including
 * a null one, gets a localized currency format. The withDecimal flag picks between the decimal and
 * no-decimal variant of whichever format applies.
 */
package com.galrotro.domain.view.extensions

import android.content.Context
import com.galrotro.android.utilities.CurrencyFormatting
import java.math.BigDecimal

object Venues {
    fun formatPriceForVenueCountry(
        context: Context,
        country: String?,
        price: BigDecimal,
        withDecimal: Boolean
    ): String {
        // CANADA is the receiver, so a null country simply fails the case-insensitive match and
        // falls to the currency branch, while "Canada" or "CANADA" both match.
        return if (CANADA.equals(country, ignoreCase = true)) {
            val priceString = if (withDecimal) {
                CurrencyFormatting.getDecimalWithoutLocalizedCurrencyFormat()
                    .format(price)
            } else {
                CurrencyFormatting.getNoDecimalWithoutLocalizedCurrencyFormat()
                    .format(price)
            }
            // The formatted number is passed as the argument of a string resource rather than
            // returned as is.
            context.getString(R.string.price_for_canadian_event, priceString)
        } else {
            if (withDecimal) {
                CurrencyFormatting.getDecimalCurrencyFormat()
                    .format(price)
            } else {
                CurrencyFormatting.getNoDecimalCurrencyFormat()
                    .format(price)
            }
        }
    }
}
