package com.galrotro.android.ui.utilities

object InputUtils {
    /** The number in what the user typed: its digits, decimal point and sign, or null for no input. */
    fun getSanitizedInputValue(input: String?): String? = input?.filter { it.isDigit() || it == '.' || it == '-' }
}
