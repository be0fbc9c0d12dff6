/*
 * Validates form fields: each function trims the input, checks it, and returns a new field holding
 * the cleaned text and a FieldError, or null when valid. Receivers are left unchanged, so callers
 * must use the returned copy. Each when runs its branches top to bottom, so blank input reports
 * Blank before any format check.
 */
package com.galrotro.android.payoutverify.presentation

import android.text.TextUtils
import android.util.Patterns
import com.galrotro.android.utilities.DateHelper
import java.util.Locale

fun Field.validateNotBlank(): Field {
    val text = input?.trim() ?: ""
    return Field(
        input = text,
        error = when {
            text.isEmpty() -> FieldError.Blank
            else -> null
        }
    )
}

fun BirthDayField.validateIs18OrOlder(): BirthDayField {
    val input = this.input

    // Having no date yet is a blank field: the request needs one.
    val error = if (input == null) {
        FieldError.Blank
    } else {
        when {
            // A date after the latest allowed birth date means the user is under 18, while a date
            // before the earliest allowed one is Invalid.
            input.after(DateHelper.getMaxDateOfBirth()) -> FieldError.NotAtLeast18
            input.before(DateHelper.getMinDateOfBirth()) -> FieldError.Invalid
            else -> null
        }
    }

    return BirthDayField(input = input, error = error)
}

fun AccountNumberField.validate(): AccountNumberField {
    val text = userInput?.trim() ?: ""
    return when {
        text.isEmpty() && lastFourDigits != null -> {
            // user did not enter a new account number, refresh the field
            AccountNumberField(lastFourDigits, null, null)
        }
        text.isEmpty() && lastFourDigits == null -> {
            // With neither new input nor a stored account number, the field is reported Blank.
            AccountNumberField(null, FieldError.Blank, null)
        }
        // The trimmed text is kept here and must contain digits only.
        text.isNotEmpty() && !TextUtils.isDigitsOnly(text) -> {
            // Keeps lastFourDigits alongside the rejected text; for example, "12a4" gives Invalid.
            AccountNumberField(lastFourDigits, FieldError.Invalid, text)
        }
        text.isNotEmpty() -> {
            AccountNumberField(lastFourDigits, null, text)
        }
        else -> throw IllegalStateException()
    }
}

fun Field.validateNumbersOnly(): Field {
    val text = input?.trim() ?: ""
    return Field(
        input = text,
        error = when {
            text.isEmpty() -> FieldError.Blank
            !TextUtils.isDigitsOnly(text) -> FieldError.Invalid
            else -> null
        }
    )
}

fun Field.validateState(): Field {
    // Upper-casing with Locale.ROOT keeps the result independent of device locale; for example, "
    // ca " becomes "CA" and passes.
    val text = input?.trim()?.uppercase(Locale.ROOT) ?: ""
    return Field(
        input = text,
        error = when {
            text.isEmpty() -> FieldError.Blank
            text.length != 2 -> FieldError.Invalid
            !text.all { it.isLetter() } -> FieldError.Invalid
            else -> null
        }
    )
}

fun Field.validateSsn(): Field {
    val text = input?.trim() ?: ""
    return Field(
        input = text,
        error = when {
            text.isEmpty() -> FieldError.Blank
            // Requires exactly nine characters, so "123-45-6789" fails on length (11) before the
            // digit check.
            text.length != 9 -> FieldError.Invalid
            !TextUtils.isDigitsOnly(text) -> FieldError.Invalid
            else -> null
        }
    )
}

fun Field.validateEmail(): Field {
    val text = input?.trim() ?: ""
    return Field(
        input = text,
        error = when {
            text.isEmpty() -> FieldError.Blank
            // Android's EMAIL_ADDRESS pattern must match the whole trimmed text, not just a part
            // of it.
            !Patterns.EMAIL_ADDRESS.matcher(text).matches() -> FieldError.Invalid
            else -> null
        }
    )
}

fun Field.validatePostalCode(): Field {
    val text = input?.trim() ?: ""
    return Field(
        input = text,
        error = when {
            text.isEmpty() -> FieldError.Blank
            // Requires exactly five digits, so "12345-6789" is Invalid.
            !TextUtils.isDigitsOnly(text) || text.length != 5 -> FieldError.Invalid
            else -> null
        }
    )
}
