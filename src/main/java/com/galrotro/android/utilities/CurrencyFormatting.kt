package com.galrotro.android.utilities

import java.text.NumberFormat
import java.util.Locale

/**
 * The formats of a price: in dollars with the symbol, or the bare amount for a caller that marks
 * the currency itself; with cents or rounded to whole dollars.
 */
object CurrencyFormatting {
    fun getDecimalCurrencyFormat(): NumberFormat = withDigits(NumberFormat.getCurrencyInstance(Locale.US), 2)

    fun getNoDecimalCurrencyFormat(): NumberFormat = withDigits(NumberFormat.getCurrencyInstance(Locale.US), 0)

    fun getDecimalWithoutLocalizedCurrencyFormat(): NumberFormat = withDigits(NumberFormat.getNumberInstance(Locale.US), 2)

    fun getNoDecimalWithoutLocalizedCurrencyFormat(): NumberFormat = withDigits(NumberFormat.getNumberInstance(Locale.US), 0)

    private fun withDigits(format: NumberFormat, digits: Int) = format.apply {
        minimumFractionDigits = digits
        maximumFractionDigits = digits
    }
}
