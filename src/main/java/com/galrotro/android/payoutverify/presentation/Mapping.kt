/*
 * Converts a bank-funded payout method from the API into the editable verification form, and
 * converts the edited form back into a partial payout update request. Data comes in through
 * toVerificationData, which fills the personal, address and bank sections. It goes back out
 * through toPartialPayoutRequestData once the user has finished editing.
 */
package com.galrotro.android.payoutverify.presentation

import com.galrotro.android.payoutverify.data.PayoutUpdateRequest
import com.galrotro.api.model.sales.PayoutMethod
import com.galrotro.api.model.sales.PayoutMethodFunding
import com.galrotro.domain.common.constraint.ProtectedString

internal fun PayoutMethod.toVerificationData(): VerifiableData {
  // The payout method must have bank funding, because any other funding type makes this cast throw
  // ClassCastException.
  val bankFunding = this.funding as PayoutMethodFunding.Bank
  val bankData = bankFunding.data
  // Only the last four account digits are known here, so the account field keeps a null userInput
  // and the request later sends an account number only if the user types one.
  val accountLastFour = bankData.accountLastFour
  val accountRoutingNumber = bankData.accountRoutingNumber

  return VerifiableData(
    VerifiableData.Form.Personal(
      firstName = firstName.toField(),
      secondName = lastName.toField(),
      ssn = "".toField(),
      dateOfBirth = BirthDayField(dateOfBirth),
      email = this.email.toField(),
    ),
    address = VerifiableData.Form.Address(
      streetAddress = this.address?.address1.toField(),
      secondaryAddress = this.address?.address2.toField(),
      city = this.address?.city.toField(),
      state = this.address?.state.toField(),
      postalCode = this.address?.postalCode.toField(),
    ),
    bank = VerifiableData.Form.Bank(
      routingNumber = accountRoutingNumber.toField(),
      accountNumber = accountLastFour.toAccountField(),
    ),
    token = this.token,
  )
}

/**
 * Wraps a value that may be null, so any address part missing from the payout method becomes a
 * field with null input.
 */
fun String?.toField() = Field(this, null)

fun String?.toAccountField() = AccountNumberField(this, error = null, userInput = null)

/**
 * Each input read with !! must be non-null, or a NullPointerException is thrown; the SSN, account
 * and routing numbers are wrapped in ProtectedString.
 */
internal fun VerifiableData.toPartialPayoutRequestData(): PayoutUpdateRequest.PartialData {
  val accountNumber = bank.accountNumber.userInput

  val userAcceptsStripeTerms = userAcceptsStripeTerms
  val streetAddress = address.streetAddress.input!!
  val secondaryAddress = address.secondaryAddress.input
  val accountNumberOrNull = accountNumber?.let(::ProtectedString)
  // The routing number is only sent along with a user-entered account number
  val routingNumberOrNull = if (accountNumber != null) bank.routingNumber.input?.let(::ProtectedString) else null
  val city = address.city.input!!
  val email = personal.email.input!!
  val firstName = personal.firstName.input!!
  val lastName = personal.secondName.input!!
  val ssn = ProtectedString(personal.ssn.input!!)
  val state = address.state.input!!
  val postalCode = address.postalCode.input!!
  val dateOfBirth = personal.dateOfBirth.input!!

  return PayoutUpdateRequest.PartialData(
    acceptedStripeTos = userAcceptsStripeTerms,
    address1 = streetAddress,
    address2 = secondaryAddress,
    bankAccountNumber = accountNumberOrNull,
    bankRoutingNumber = routingNumberOrNull,
    city = city,
    dateOfBirth = dateOfBirth,
    email = email,
    firstName = firstName,
    lastName = lastName,
    ssn = ssn,
    state = state,
    postalCode = postalCode,
    token = token,
    fundingType = "bank"
  )
}
