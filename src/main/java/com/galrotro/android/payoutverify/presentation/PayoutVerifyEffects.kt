/*
 * Turns the verification screen's actions into oolong effects, and each effect emits a
 * PayoutVerifyMessage. Forms are checked section by section through validated. Based on the errors
 * found and on whether the terms are accepted, the result goes back to editing, goes to the
 * overview, or goes on to the remote update. The repository's answer comes back as an
 * UpdateResult.
 */
package com.galrotro.android.payoutverify.presentation

import arrow.core.Either
import com.galrotro.android.payoutverify.data.PayoutVerifyRepository
import com.galrotro.android.payoutverify.presentation.VerifiableData.Form.Address
import com.galrotro.android.payoutverify.presentation.VerifiableData.Form.Bank
import com.galrotro.android.payoutverify.presentation.VerifiableData.Form.Personal
import com.galrotro.android.payoutverify.presentation.VerifyProps.Selection
import com.galrotro.android.payoutverify.presentation.VerifyProps.SuccessState
import javax.inject.Inject
import oolong.effect

class PayoutVerifyEffects @Inject internal constructor(private val repo: PayoutVerifyRepository) {

  /**
   * A form with any error is reopened for editing so its errors can show, while an error-free form
   * is stored and the overview is shown.
   */
  fun validateForm(form: VerifiableData.Form) = form.validated().let { updatedForm ->
    dispatch(
      when {
        updatedForm.hasErrors -> PayoutVerifyMessage.StartFormEdit(updatedForm)
        else -> PayoutVerifyMessage.UpdateAndShowOverview(updatedForm)
      }
    )
  }

  fun saveAllData(data: VerifiableData) = data.let {
    // These casts hold because validated always returns the same section type it receives.
    val personal = data.personal.validated() as Personal
    val address = data.address.validated() as Address
    val bank = data.bank.validated() as Bank

    // The remote update is tried only when all three sections are error-free and the terms are
    // accepted; otherwise the validated data goes back to the overview carrying its errors.
    when {
      !personal.hasErrors && !address.hasErrors && !bank.hasErrors && data.userAcceptsStripeTerms -> VerifiableData(
        personal,
        address,
        bank,
        userAcceptsStripeTerms = true,
        data.token
      ).let {
        dispatch(PayoutVerifyMessage.TryToUpdateRemotePayoutEntry(it))
      }

      else -> VerifiableData(
        personal,
        address,
        bank,
        userAcceptsStripeTerms = data.userAcceptsStripeTerms,
        data.token
      ).let {
        dispatch(PayoutVerifyMessage.ShowFreshOverview(it))
      }
    }
  }

  fun updateRemotePayoutEntry(data: VerifiableData) = effect<PayoutVerifyMessage> { _, upstream ->
    data.toPartialPayoutRequestData().let { repo.updatePayoutDetails(it) }.let {
      // Either.Right means the update went through, and Either.Left carries its error into
      // SuccessState.Error.
      when (it) {
        is Either.Right -> PayoutVerifyMessage.UpdateResult(SuccessState.Done)
        is Either.Left -> PayoutVerifyMessage.UpdateResult(SuccessState.Error(it.value))
      }
    }.let {
      upstream(it)
    }
  }

  fun openSectionToEdit(data: VerifiableData, selection: Selection) = data.provideForm(selection).let {
    dispatch(PayoutVerifyMessage.StartFormEdit(it))
  }

  /**
   * Emits the given message at once and ignores the effect's first argument.
   */
  private fun dispatch(message: PayoutVerifyMessage) = effect<PayoutVerifyMessage> { _, upstream -> upstream(message) }

  private fun VerifiableData.Form.validated(): VerifiableData.Form = when (this) {
    is Personal -> Personal(
      firstName.validateNotBlank(),
      secondName.validateNotBlank(),
      ssn.validateSsn(),
      dateOfBirth.validateIs18OrOlder(),
      email.validateEmail(),
    )

    is Address -> Address(
      streetAddress = streetAddress.validateNotBlank(),
      city = city.validateNotBlank(),
      postalCode = postalCode.validatePostalCode(),
      state = state.validateState(),
      // The secondary address is optional, so it is only trimmed
      secondaryAddress = secondaryAddress.apply { input = input?.trim() },
    )

    is Bank -> Bank(
      accountNumber = accountNumber.validate(),
      routingNumber = routingNumber.validateNumbersOnly(),
    )

    is VerifiableData.Form.None -> VerifiableData.Form.None
  }
}
