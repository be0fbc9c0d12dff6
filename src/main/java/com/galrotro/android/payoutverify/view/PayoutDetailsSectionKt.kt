/*
 * Turns a section into display lines, one per filled-in item, and addIfInputExists drops null or
 * blank values. Address joins city and state only when both are present. Payout shows the account
 * number the user typed, or else a masked form built from the last four digits. Personal joins the
 * names, then adds the email, the formatted birth date and a masked SSN.
 */
@file:JvmName("PayoutDetailsSectionKt")

package com.galrotro.android.payoutverify.view

import android.content.Context

import com.galrotro.kotlin.extensions.isNotNullOrBlank

fun PayoutDetailsSection.intoListableStrings(context: Context): List<String> {
  return when (this) {
    is PayoutDetailsSection.Address -> {
      val formData = this.formData
      buildList {
        addIfInputExists(formData.streetAddress.input)

        addIfInputExists(formData.secondaryAddress.input)

        when {
          // If either part is blank the whole line is dropped. For example, "Folsom" with a blank
          // state adds nothing.
          formData.city.input.isNotNullOrBlank() && formData.state.input.isNotNullOrBlank() -> {
            "${formData.city.input}, ${formData.state.input}"
          }
          else -> null
        }?.let {
          add(it)
        }

        addIfInputExists(formData.postalCode.input)
      }
    }
    is PayoutDetailsSection.Payout -> {
      val formData = this.formData
      buildList {
        addIfInputExists(
          when {
            // The user's typed input comes before the masked stored digits.
            formData.accountNumber.userInput.isNotNullOrBlank() -> formData.accountNumber.userInput
            formData.accountNumber.lastFourDigits.isNotNullOrBlank() -> {
              val mask = "*".repeat(8)
              // Keeps only the final four characters of lastFourDigits.
              val lastFour = formData.accountNumber.lastFourDigits!!
                .let { last4 -> last4.substring(last4.lastIndex - 3, last4.lastIndex + 1) }

              "$mask$lastFour"
            }
            else -> ""
          }
        )

        addIfInputExists(formData.routingNumber.input)
      }
    }
    is PayoutDetailsSection.Personal -> {
      val formData = this.formData
      buildList {
        if (formData.firstName.input.isNotNullOrBlank() || formData.secondName.input.isNotNullOrBlank()) {
          // trim removes the joining space when one name is missing, so "Bob" + " " + "" gives
          // "Bob".
          add((formData.firstName.input.orEmpty() + " " + formData.secondName.input.orEmpty()).trim())
        }

        addIfInputExists(formData.email.input)

        addIfInputExists(formData.dateOfBirth.userFacingDate(context))

        addIfInputExists(
          formData.ssn.input?.takeIf { it.isNotEmpty() }
            ?.let {
              val mask = "*".repeat(5)
              // Trace for "123456789": drop gives "6789", so the text is "*****6789". Inserting at
              // 5 gives "***** • 6789", then inserting at 3 gives "*** • ** • 6789". Inserting at
              // the higher index first keeps index 3 pointing at the right place.
              val exposed = it.drop(5)
              val result = java.lang.StringBuilder()
                .append("$mask$exposed")
                .insert(5, " \u2022 ")
                .insert(3, " \u2022 ")

              result.toString()
            }
        )
      }
    }
  }
}

/**
 * Null and blank items are skipped. Everything else is appended in call order.
 */
private fun MutableList<String>.addIfInputExists(item: String?) {
  when {
    item.isNotNullOrBlank() -> {
      add(item)
    }
  }
}
