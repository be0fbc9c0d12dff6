/*
 * Builds the payout verification screen as an Oolong model-view-update loop. The view turns the
 * Model into VerifyProps whose callbacks only dispatch Interaction messages. The update function
 * maps each message to a new Model and an Effect, and PayoutVerifyEffects supplies the effects for
 * opening, saving and validating. The Model keeps the saved data in verifiableData and the form
 * being edited in temporaryData. A remote save sets successState to Pending, and a later
 * UpdateResult stores the result and then schedules its reset.
 */
package com.galrotro.android.payoutverify.presentation

import com.galrotro.android.payoutverify.presentation.VerifiableData.Form
import com.galrotro.android.payoutverify.presentation.VerifyProps.Selection
import com.galrotro.oolong.core.OolongPresentation
import com.galrotro.oolong.core.utility.commit
import com.galrotro.oolong.core.utility.commitNoChange
import javax.inject.Inject
import oolong.Effect
import oolong.effect
import oolong.effect.none

public class PayoutVerifyPresentation @Inject constructor(
    private val effects: PayoutVerifyEffects
) : OolongPresentation<PayoutVerifyMessage, Model, VerifyProps> {
    /**
     * No effect runs at start, so the screen stays unchanged until a message such as
     * ShowFreshOverview arrives.
     */
    override val init: (Model) -> Effect<PayoutVerifyMessage> = { none() }

    /**
     * Each callback only wraps dispatch. onOpenFormToEdit turns the form into a Selection through
     * asSelection, so Form.None arrives as Selection.None.
     */
    override val view: (Model, (PayoutVerifyMessage) -> Unit) -> VerifyProps = { model, dispatch ->
        VerifyProps(
            dispatch = dispatch,
            successState = model.successState,
            verifiableData = model.verifiableData,
            temporaryData = model.temporaryData,
            onCancelFromEdit = { dispatch(Interaction.CancelFormEdit) },
            onOpenFormToEdit = { verifiableData, form ->
                dispatch(
                    Interaction.OpenFormToEdit(
                        data = verifiableData,
                        selectedSection = form.asSelection()
                    )
                )
            },
            onSaveAllForms = { data ->
                dispatch(Interaction.SaveAllForms(data))
            },
            attemptToVerifyAndSaveOneForm = { form ->
                dispatch(Interaction.VerifyAndSaveOneForm(form))
            },
            onUserTogglesStripeAgreement = { isChecked ->
                dispatch(Interaction.UserTogglesStripeAgreement(isChecked))
            },
            onOpenBirthdayPickerDialog = {
                dispatch(Interaction.OpenBirthdaySelectionDialog(it))
            },
            onNewBirthdaySelected = {
                dispatch(Interaction.UpdatePersonalFormWithBirthday(it))
            }
        )
    }

    override val update: (PayoutVerifyMessage, Model) -> Pair<Model, Effect<PayoutVerifyMessage>> = { msg, model ->
        when (msg) {
            is PayoutVerifyMessage.ShowFreshOverview -> {
                // Builds a new Model instead of copying one, so any open edit, selection and
                // success state are dropped; only the birthday callback carries over.
                Model(
                    successState = VerifyProps.SuccessState.None,
                    verifiableData = msg.data,
                    temporaryData = VerifiableData.Form.None,
                    selection = VerifyProps.Selection.None,
                    onNewBirthdaySelected = model.onNewBirthdaySelected
                ) to none()
            }
            is PayoutVerifyMessage.UpdateAndShowOverview -> {
                // updatedBy replaces the section that matches the form, and clearing temporaryData
                // closes the editor; a Form.None here makes updatedBy throw IllegalStateException.
                commit(model) {
                    copy(
                        verifiableData = verifiableData.updatedBy(msg.form),
                        temporaryData = VerifiableData.Form.None
                    )
                }
            }
            is PayoutVerifyMessage.StartFormEdit -> {
                commit(model) {
                    copy(
                        temporaryData = msg.form
                    )
                }
            }
            is PayoutVerifyMessage.TryToUpdateRemotePayoutEntry -> {
                // Pending is set in the same step that starts the remote update, and it stays
                // until an UpdateResult message replaces it.
                model.copy(
                    successState = VerifyProps.SuccessState.Pending
                ) to effects.updateRemotePayoutEntry(msg.data)
            }
            is PayoutVerifyMessage.UpdateResult -> {
                // The stored result is followed at once by ResetSuccessState, so a success or
                // failure acts as a one-shot signal that falls back to None.
                model.copy(
                    successState = msg.result
                ) to effect<PayoutVerifyMessage> { dispatch ->
                    dispatch(PayoutVerifyMessage.ResetSuccessState)
                }
            }
            PayoutVerifyMessage.ResetSuccessState -> {
                commit(model) {
                    copy(
                        successState = VerifyProps.SuccessState.None
                    )
                }
            }
            Interaction.CancelFormEdit -> {
                commit(model) {
                    copy(
                        temporaryData = VerifiableData.Form.None
                    )
                }
            }
            is Interaction.OpenFormToEdit -> {
                // The model is unchanged; the effect gets the model's current verifiableData and
                // the chosen section.
                commitNoChange(model) {
                    effects.openSectionToEdit(
                        model.verifiableData,
                        msg.selectedSection
                    )
                }
            }
            is Interaction.SaveAllForms -> {
                commitNoChange(model) {
                    effects.saveAllData(
                        msg.data
                    )
                }
            }
            is Interaction.VerifyAndSaveOneForm -> {
                // Validation happens entirely in the effect, and the model is returned as it is.
                model to effects.validateForm(
                    msg.form
                )
            }
            is Interaction.UserTogglesStripeAgreement -> {
                // Only the saved data's agreement flag changes; a form open in temporaryData is
                // left as it is.
                commit(model) {
                    copy(
                        verifiableData = verifiableData.copy(
                            userAcceptsStripeTerms = msg.value
                        )
                    )
                }
            }
            is Interaction.OpenBirthdaySelectionDialog -> {
                commitNoChange(model) {
                    // The stored callback runs inside the effect rather than in update, and it
                    // receives the last date so the picker can start from it.
                    effect<PayoutVerifyMessage> {
                        model.onNewBirthdaySelected(msg.lastSelectedDate)
                    }
                }
            }
            is Interaction.UpdatePersonalFormWithBirthday -> {
                commit(model) {
                    // Only a personal form being edited can take a birthday
                    val personal = temporaryData as? VerifiableData.Form.Personal ?: return@commit this
                    // Only the input of dateOfBirth is replaced; every other field of the personal
                    // form is kept.
                    copy(
                        temporaryData = personal.copy(
                            dateOfBirth = personal.dateOfBirth.copy(
                                input = msg.birthday
                            )
                        )
                    )
                }
            }
        }
    }
}

/**
 * Null props also give true, because null compared with Form.None is not equal.
 */
val VerifyProps?.formSelected: Boolean get() = this?.temporaryData != Form.None

/**
 * Returns the saved section for a selection; Selection.None and any other selection give
 * Form.None.
 */
fun VerifiableData.provideForm(selection: Selection): Form {
  return when (selection) {
    Selection.Address -> address
    Selection.Bank -> bank
    Selection.Personal -> personal
    else -> Form.None
  }
}

/**
 * This is the inverse of provideForm: a section form maps to its Selection, so
 * provideForm(form.asSelection()) returns the saved section of that type.
 */
fun Form.asSelection(): Selection {
  return when (this) {
    is Form.Address -> Selection.Address
    is Form.Bank -> Selection.Bank
    is Form.Personal -> Selection.Personal
    Form.None -> Selection.None
  }
}

/**
 * The matching section is swapped through copy; Form.None has no section and throws.
 */
fun VerifiableData.updatedBy(form: Form): VerifiableData {
  return when (form) {
    is Form.Address -> copy(address = form)
    is Form.Bank -> copy(bank = form)
    is Form.Personal -> copy(personal = form)
    Form.None -> throw IllegalStateException()
  }
}
