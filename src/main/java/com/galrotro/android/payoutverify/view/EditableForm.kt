/*
 * Renders an editing screen for one payout form (address, bank or personal) and returns the edited
 * values through onSubmit. EditableFormScreen picks the sub-form by the runtime type of the form.
 * Each sub-form remembers copies of the incoming fields, shows the original fields in its editors,
 * and writes each change into the matching copy through onUpdate. Confirm, or the Send key on the
 * last field where one is wired, builds a new form of the same type from those copies. Border
 * colours are read from the original fields' errors, so they show the errors the form arrived
 * with, not anything computed from the edited text.
 */
package com.galrotro.android.payoutverify.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.galrotro.android.compose.view.core.SgComposeEntrypoint
import com.galrotro.android.design.abi.theme.DesignSystemTheme
import com.galrotro.android.design.abi.theme.DesignSystemTypography
import com.galrotro.android.design.compose.component.text.DesignSystemText
import com.galrotro.android.payoutverify.presentation.Field
import com.galrotro.android.payoutverify.presentation.VerifiableData
import com.galrotro.kotlin.extensions.isNotNullOrBlank
import java.util.Date

/**
 * Address sub-form with five single-line editors in a column spaced 16dp apart, followed by the
 * confirm and cancel buttons.
 */
@Composable
internal fun AddressEditableForm(
    address: VerifiableData.Form.Address,
    onCancel: () -> Unit,
    onSubmit: (VerifiableData.Form) -> Unit,
) {
    // remember has no keys, so these copies are made once when the form enters composition. If a
    // different address is passed to the same composition later, the first copies are kept. Edits
    // are written to these copies rather than to the fields of address.
    val streetAddress = remember { address.streetAddress.copy() }
    val secondaryAddress = remember { address.secondaryAddress.copy() }
    val city = remember { address.city.copy() }
    val state = remember { address.state.copy() }
    val postalCode = remember { address.postalCode.copy() }

    // Reads the copies at call time, so the new Address holds whatever has been typed up to that
    // moment. The Send key on the postal code and the Confirm button both use it.
    fun submitForm() = onSubmit(
        VerifiableData.Form.Address(
            streetAddress = streetAddress,
            secondaryAddress = secondaryAddress,
            city = city,
            state = state,
            postalCode = postalCode,
        )
    )

    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        // Each editor gets the original field for its display and error state, while onUpdate
        // stores the new text on the remembered copy.
        FieldEdit(
            field = address.streetAddress,
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, editBorderColor(address.streetAddress), RoundedCornerShape(8.dp)),
            label = stringResource(R.string.sg_hint_address),
            onUpdate = {
                streetAddress.input = it
            }
        )
        FieldEdit(
            field = address.secondaryAddress,
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, editBorderColor(address.secondaryAddress), RoundedCornerShape(8.dp)),
            label = stringResource(R.string.sg_hint_address2),
            onUpdate = {
                secondaryAddress.input = it
            }
        )
        FieldEdit(
            field = address.city,
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, editBorderColor(address.city), RoundedCornerShape(8.dp)),
            label = stringResource(R.string.sg_hint_city),
            onUpdate = {
                city.input = it
            }
        )
        // textLimit = 2 and character capitalization are passed to FieldEdit for the two-letter
        // state entry.
        FieldEdit(
            field = address.state,
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, editBorderColor(address.state), RoundedCornerShape(8.dp)),
            textLimit = 2,
            capitalization = KeyboardCapitalization.Characters,
            label = stringResource(R.string.sg_hint_state),
            onUpdate = {
                state.input = it
            },
        )
        // This is the last field, so its Send IME action submits the form directly, the same as
        // Confirm.
        FieldEdit(
            field = address.postalCode,
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, editBorderColor(address.postalCode), RoundedCornerShape(8.dp)),
            imeAction = ImeAction.Send,
            keyboardType = KeyboardType.Number,
            label = stringResource(R.string.sg_hint_postal_code),
            onUpdate = {
                postalCode.input = it
            },
            onImeSend = {
                submitForm()
            }
        )

        // Pushes the buttons to the end edge and leaves 24dp below them.
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp)
        ) {
            VerifyDetailsConfirmOrCancelButtons(
                onCancel = onCancel,
                onConfirm = {
                    submitForm()
                }
            )
        }
    }
}

/**
 * Bank sub-form: an account number editor, plus a routing number editor that appears only after an
 * account number has been typed.
 */
@Composable
internal fun BankEditableForm(
    bank: VerifiableData.Form.Bank,
    onCancel: () -> Unit,
    onSubmit: (VerifiableData.Form) -> Unit,
) {
    // Unlike the other copies, the account number copy is held in a MutableState and replaced with
    // copy(userInput = it) on every edit. That replacement is what lets the derived state below
    // see the change and show or hide the routing field.
    val accountNumberInput = remember { mutableStateOf(bank.accountNumber.copy()) }
    // Changed in place by its editor. If the account number is cleared afterwards, the routing
    // field is hidden, but this copy keeps its text and is still submitted.
    val routingNumberInput = remember { bank.routingNumber.copy() }

    // The routing number field is only shown once an account number has been entered.
    val showRoutingNumber = remember {
        derivedStateOf { accountNumberInput.value.userInput.isNotNullOrBlank() }
    }
    
    // Builds the Bank from the routing copy and the current value of the account number state.
    // Only the Confirm button calls it.
    fun submitForm() = onSubmit(
        VerifiableData.Form.Bank(
            routingNumber = routingNumberInput,
            accountNumber = accountNumberInput.value
        )
    )
    
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        // Uses the same border rule as editBorderColor, written out inline and applied to the
        // original account number's error.
        AccountNumberFieldEdit(
            accountNumberField = bank.accountNumber,
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    1.dp,
                    if (bank.accountNumber.error == null) DesignSystemTheme.colors.borderPrimary
                    else DesignSystemTheme.colors.borderCritical,
                    RoundedCornerShape(8.dp)
                ),
            label = stringResource(R.string.sg_account_number),
            onUpdate = {
                accountNumberInput.value = accountNumberInput.value.copy(userInput = it)
            }
        )

        // The field is composed only while showRoutingNumber holds; the border still uses the
        // original routing number's error.
        if (showRoutingNumber.value) FieldEdit(
            field = bank.routingNumber,
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, editBorderColor(bank.routingNumber), RoundedCornerShape(8.dp)),
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Send,
            label = stringResource(R.string.sg_routing_number),
            onUpdate = {
                routingNumberInput.input = it
            }
        )

        // Same end-aligned button row as the address form.
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp)
        ) {
            VerifyDetailsConfirmOrCancelButtons(
                onCancel = onCancel,
                onConfirm = {
                    submitForm()
                }
            )
        }
    }
}

/**
 * Personal sub-form: a joined first and last name block, then email, birth date and SSN, with a
 * tax note and the buttons below.
 */
@Composable
internal fun PersonalEditableForm(
    personal: VerifiableData.Form.Personal,
    onOpenBirthdayPickingDialog: (Date) -> Unit,
    onCancel: () -> Unit,
    onSubmit: (VerifiableData.Form) -> Unit
) {
    // Copied once on first composition, as in the address form. The date of birth is not copied.
    val firstName = remember { personal.firstName.copy() }
    val secondName = remember { personal.secondName.copy() }
    val email = remember { personal.email.copy() }
    val ssn = remember { personal.ssn.copy() }

    // dateOfBirth is passed through from personal unchanged. This form only opens the picker
    // through onOpenBirthdayPickingDialog and never writes a date itself.
    fun submitForm() = onSubmit(
        VerifiableData.Form.Personal(
            firstName = firstName,
            secondName = secondName,
            email = email,
            ssn = ssn,
            dateOfBirth = personal.dateOfBirth
        )
    )

    // Spacing comes from top padding on each field rather than spacedBy, so the first and last
    // name fields can sit flush as one bordered block.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Top half of the name pair: only its top corners are rounded, and the last name field
        // below rounds only its bottom corners.
        FieldEdit(
            field = personal.firstName,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .border(
                    width = 1.dp,
                    color = editBorderColor(personal.firstName),
                    shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
                ),
            label = stringResource(R.string.sg_hint_first_name),
            onUpdate = {
                firstName.input = it
            }
        )

        FieldEdit(
            field = personal.secondName,
            modifier = Modifier
                .offset(y = -1.dp) // Overlap the border of the field above by 1dp.
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = editBorderColor(personal.secondName),
                    shape = RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp),
                ),
            label = stringResource(R.string.sg_hint_last_name),
            onUpdate = {
                secondName.input = it
            }
        )

        // Email keyboard, ordinary 8dp rounded border, 16dp gap above.
        FieldEdit(
            field = personal.email,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .border(1.dp, editBorderColor(personal.email), RoundedCornerShape(8.dp)),
            label = stringResource(R.string.sg_hint_email),
            keyboardType = KeyboardType.Email,
            onUpdate = {
                email.input = it
            }
        )

        // The border uses the editBorderColor rule inline, read from the original birth date's
        // error. Opening the picker is passed straight up to the caller.
        BirthDayFieldEdit(
            birthDayField = personal.dateOfBirth,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .border(
                    1.dp,
                    if (personal.dateOfBirth.error == null) DesignSystemTheme.colors.borderPrimary
                    else DesignSystemTheme.colors.borderCritical,
                    RoundedCornerShape(8.dp)
                ),
            onOpenBirthdayPicker = onOpenBirthdayPickingDialog,
        )

        // Masked number keyboard with textLimit = 9. Its Send action submits the form, the same as
        // Confirm.
        FieldEdit(
            field = personal.ssn,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .border(1.dp, editBorderColor(personal.ssn), RoundedCornerShape(8.dp)),
            keyboardType = KeyboardType.NumberPassword,
            label = stringResource(R.string.sg_hint_social_security_number),
            onUpdate = {
                ssn.input = it
            },
            textLimit = 9,
            imeAction = ImeAction.Send,
            onImeSend = {
                submitForm()
            }
        )

        // Small tertiary-coloured note just under the SSN field, with only 8dp gap above.
        DesignSystemText(
            modifier = Modifier.padding(top = 8.dp),
            text = stringResource(R.string.sg_need_this_for_tax_purposes),
            style = DesignSystemTypography.Style.Text4,
            color = DesignSystemTypography.Color.Tertiary,
        )

        // Unlike the other two forms, the buttons sit directly in the column with 24dp above and
        // below, not in an end-aligned row.
        VerifyDetailsConfirmOrCancelButtons(
            modifier = Modifier.padding(vertical = 24.dp),
            onCancel = onCancel,
            onConfirm = {
                submitForm()
            }
        )
    }
}

/**
 * Public entry point: wraps the chosen sub-form in SgComposeEntrypoint and a full-screen column
 * with a scrolling content area.
 */
@Composable
fun EditableFormScreen(
    form: VerifiableData.Form,
    onCancel: () -> Unit,
    onSubmit: (VerifiableData.Form) -> Unit,
    onOpenBirthdayPickingDialog: (Date) -> Unit
) {
    SgComposeEntrypoint {
        // The outer column fills the screen with the secondary background. Any space below the
        // inner content shows that colour.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .background(DesignSystemTheme.colors.backgroundSecondary)
                .fillMaxSize()
        ) {
            // The inner column carries the primary background and scrolls vertically. Its padding
            // sits inside the scroll, so it scrolls with the content.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .background(DesignSystemTheme.colors.backgroundPrimary)
                    .verticalScroll(rememberScrollState())
                    .padding(start = 20.dp, top = 24.dp, end = 20.dp)
            ) {
                // Dispatches on the form's runtime type. A form of any other subtype renders
                // nothing inside the scroll area. Each branch passes the same onSubmit, which then
                // receives a new form of the same subtype.
                if (form is VerifiableData.Form.Address) {
                    AddressEditableForm(
                        address = form,
                        onCancel = onCancel,
                        onSubmit = onSubmit
                    )
                } else if (form is VerifiableData.Form.Bank) {
                    BankEditableForm(
                        bank = form,
                        onCancel = onCancel,
                        onSubmit = onSubmit
                    )
                } else if (form is VerifiableData.Form.Personal) {
                    PersonalEditableForm(
                        personal = form,
                        onOpenBirthdayPickingDialog = onOpenBirthdayPickingDialog,
                        onCancel = onCancel,
                        onSubmit = onSubmit
                    )
                }
            }
        }
    }
}

/**
 * A null field and a field whose error is null both give borderPrimary. Any non-null error gives
 * borderCritical. The colour is read during composition from whatever field is passed in.
 */
@Composable
internal fun editBorderColor(field: Field?): Color {
    return if (field?.error == null) DesignSystemTheme.colors.borderPrimary
    else DesignSystemTheme.colors.borderCritical
}
