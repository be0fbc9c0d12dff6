/*
 * Defines the user interactions sent as PayoutVerifyMessage values: verifying and saving one form
 * or all forms, cancelling or opening a form for editing, toggling the agreement, and choosing a
 * birthday.
 */
package com.galrotro.android.payoutverify.presentation

import java.util.Date

internal sealed class Interaction : PayoutVerifyMessage {
    class VerifyAndSaveOneForm(
        val form: VerifiableData.Form
    ) : Interaction()

    object CancelFormEdit : Interaction()

    class SaveAllForms(
        val data: VerifiableData
    ) : Interaction()

    class OpenFormToEdit(
        val data: VerifiableData,
        val selectedSection: VerifyProps.Selection
    ) : Interaction()

    class UserTogglesStripeAgreement(
        val value: Boolean
    ) : Interaction()

    class OpenBirthdaySelectionDialog(
        val lastSelectedDate: Date
    ) : Interaction()

    class UpdatePersonalFormWithBirthday(
        val birthday: Date
    ) : Interaction()
}
