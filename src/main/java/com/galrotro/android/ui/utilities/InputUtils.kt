package com.galrotro.android.ui.utilities

import android.widget.EditText
import com.galrotro.android.ui.R
import com.google.android.material.textfield.TextInputLayout

object InputUtils {
    /** The number in what the user typed: its digits, decimal point and sign, or null for no input. */
    fun getSanitizedInputValue(input: String?): String? = input?.filter { it.isDigit() || it == '.' || it == '-' }

    /** The field's text without surrounding blanks, or null when nothing is typed. */
    fun getSanitizedInputValue(input: EditText): String? = input.text?.toString()?.trim()?.ifEmpty { null }

    /** The field's text; a required field left empty shows the required error on [wrap] and throws. */
    fun getAndValidate(wrap: TextInputLayout, input: EditText, required: Boolean): String? {
        // fail throws, so the lines after it run only for valid input.
        val value = getSanitizedInputValue(input)
        if (value == null && required) fail(wrap, wrap.context.getString(R.string.sg_error_required_field))
        // Clears any error left from an earlier failed check.
        wrap.error = null
        return value
    }

    /**
     * The !! cannot throw: with required = true, a null value has already thrown.
     */
    fun getAndValidateNotEmpty(wrap: TextInputLayout, input: EditText): String = getAndValidate(wrap, input, required = true)!!

    /** A Social Security number is nine digits (dashes and blanks aside). */
    fun validateSSNInput(inputWrapper: TextInputLayout, inputLayout: EditText, missingError: String, invalidError: String) {
        // For example, "123-45 6789" becomes "123456789".
        val digits = getSanitizedInputValue(inputLayout)?.filterNot { it == '-' || it == ' ' }
        when {
            digits == null -> fail(inputWrapper, missingError)
            // Letters or a wrong length both give invalidError.
            digits.length != 9 || !digits.all { it.isDigit() } -> fail(inputWrapper, invalidError)
        }
        inputWrapper.error = null
    }

    fun validateStripeToSInput(acceptsStripeToS: Boolean, onSuccess: () -> Unit, onError: () -> Unit) {
        if (!acceptsStripeToS) {
            onError()
            // onError has already run when this throws; onSuccess runs only when the terms are
            // accepted.
            throw InvalidInputException("The Stripe terms are not accepted")
        }
        onSuccess()
    }

    /**
     * Nothing as the return type lets callers use fail where a value is expected. The error is set
     * first, so the field shows it before the throw.
     */
    private fun fail(wrap: TextInputLayout, error: String): Nothing {
        wrap.error = error
        throw InvalidInputException(error)
    }
}
