/*
 * Builds the Compose form pieces for editing payout verification details: a text input, a birthday
 * input, an account-number input, a cancel/save button row, and an animated error line shown under
 * each input. Each input composable places a Material TextField above FieldErrorMessage in a
 * Column and styles it with the shared textFieldColors helper. Edits go out only through
 * callbacks, so the caller owns the field model and its error. The text and account inputs keep
 * their own remembered copy of the typed text, seeded once from the model, and move focus on Tab
 * or the IME Next action.
 */
package com.galrotro.android.payoutverify.view

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.galrotro.android.compose.view.core.SgComposeEntrypoint
import com.galrotro.android.design.abi.theme.DesignSystemTheme
import com.galrotro.android.design.abi.theme.DesignSystemTypography
import com.galrotro.android.design.compose.component.text.DesignSystemText
import com.galrotro.android.payoutverify.presentation.AccountNumberField
import com.galrotro.android.payoutverify.presentation.BirthDayField
import com.galrotro.android.payoutverify.presentation.Field
import com.galrotro.android.payoutverify.presentation.FieldError
import java.util.Date

/**
 * Primary action button with a black background, 8dp corners and 10/20dp padding; the caller
 * supplies the label as a string resource id.
 */
@Composable
internal fun VerifyDetailsAffirmativeButton(
    modifier: Modifier = Modifier,
    @StringRes buttonText: Int,
    onAffirm: () -> Unit,
) {
    Button(
        onClick = onAffirm,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Black),
        contentPadding = PaddingValues(vertical = 10.dp, horizontal = 20.dp),
    ) {
        DesignSystemText(
            text = stringResource(buttonText),
            style = DesignSystemTypography.Style.Text2Strong,
            color = DesignSystemTypography.Color.PrimaryAlt,
        )
    }
}

/**
 * Secondary button using the same shape and padding as the affirmative one. Its label is always
 * the cancel string, and its background uses the theme's primary background colour.
 */
@Composable
internal fun VerifyDetailsNegativeButton(
    modifier: Modifier = Modifier,
    onPress: () -> Unit,
) {
    Button(
        onClick = onPress,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = DesignSystemTheme.colors.backgroundPrimary,
        ),
        contentPadding = PaddingValues(vertical = 10.dp, horizontal = 20.dp),
    ) {
        DesignSystemText(
            text = stringResource(R.string.cancel),
            style = DesignSystemTypography.Style.Text2,
            color = DesignSystemTypography.Color.Primary,
        )
    }
}

/**
 * Right-aligned row with Cancel first, then a 12dp gap, then a save button. The two callbacks are
 * passed straight to the buttons.
 */
@Composable
internal fun VerifyDetailsConfirmOrCancelButtons(
    modifier: Modifier = Modifier,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        VerifyDetailsNegativeButton(
            modifier = Modifier.padding(end = 12.dp),
            onPress = onCancel,
        )
        VerifyDetailsAffirmativeButton(
            buttonText = R.string.save_changes,
            onAffirm = onConfirm,
        )
    }
}

/**
 * Read-only birthday display. The text itself cannot be edited; a click hands the current date to
 * the caller, who is expected to open a picker and write the chosen date back into the model.
 */
@Composable
internal fun BirthDayFieldEdit(
    birthDayField: BirthDayField,
    modifier: Modifier = Modifier,
    onOpenBirthdayPicker: (Date) -> Unit,
) {
    val context = LocalContext.current
    val userInput = birthDayField.userFacingDate(context)

    // Label colour has three cases: an error gives Critical, empty display text gives Tertiary,
    // and anything else gives Secondary. The error check comes first, so it wins over an empty
    // value.
    val color = when {
        birthDayField.error != null -> DesignSystemTypography.Color.Critical
        userInput.isBlank() -> DesignSystemTypography.Color.Tertiary
        else -> DesignSystemTypography.Color.Secondary
    }

    val textColor = animateColorAsState(
        targetValue = if (birthDayField.error != null) DesignSystemTheme.colors.textCritical else DesignSystemTheme.colors.textPrimary
    )

    Column {
        TextField(
            value = userInput,
            onValueChange = {},
            modifier = modifier
                .clickable(
                    onClick = {
                        onOpenBirthdayPicker(
                            birthDayField.input ?: Date()
                        )
                    },
                ),
            enabled = false,
            readOnly = true,
            textStyle = DesignSystemTheme.typography.text2.textStyle.copy(
                color = textColor.value,
            ),
            label = {
                DesignSystemText(
                    text = stringResource(R.string.sg_hint_date_of_birth),
                    style = DesignSystemTypography.Style.Terms,
                    color = color,
                )
            },
            shape = RoundedCornerShape(8.dp),
            colors = textFieldColors(
                textColor = (
                    if (birthDayField.error != null) DesignSystemTheme.colors.textCritical
                    else DesignSystemTheme.colors.textPrimary
                ),
            ),
        )
        FieldErrorMessage(birthDayField.error)
    }
}

@Composable
internal fun FieldEdit(
    field: Field,
    modifier: Modifier = Modifier,
    label: String = "",
    keyboardType: KeyboardType = KeyboardType.Text,
    textLimit: Int? = null,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.Words,
    obfuscate: Boolean = false,
    imeAction: ImeAction = ImeAction.Next,
    onImeSend: () -> Unit = {},
    isEnabled: Boolean = true,
    onUpdate: (String) -> Unit = {},
) {
    // remember has no key, so the text is read from field.input only on first composition; later
    // changes to field.input do not replace what is shown.
    val userInputState = remember { mutableStateOf(field.input.orEmpty()) }
    val focusManager = LocalFocusManager.current
    val hasFocus = remember { mutableStateOf(false) }
    // The hint is Critical when there is an error, Secondary while focused, and Tertiary
    // otherwise. An error wins even while the field has focus.
    val hintColor =
        when {
            field.error != null -> DesignSystemTypography.Color.Critical
            hasFocus.value -> DesignSystemTypography.Color.Secondary
            else -> DesignSystemTypography.Color.Tertiary
        }

    // The text colour animates between states. An error takes priority over the disabled colour,
    // so a disabled field with an error shows as Critical.
    val textColor = animateColorAsState(
        targetValue = when {
            field.error != null -> DesignSystemTheme.colors.textCritical
            !isEnabled -> DesignSystemTheme.colors.textTertiary
            else -> DesignSystemTheme.colors.textPrimary
        },
    )

    // Starts at Text2 until the first focus callback; after that it is Text2 while focused and
    // Text4 otherwise.
    val hintStyle = remember { mutableStateOf(DesignSystemTypography.Style.Text2) }

    Column {
        TextField(
            value = userInputState.value,
            modifier = modifier
                .fillMaxWidth()
                .onKeyEvent {
                    // Tab moves focus to the next field and returns true, which consumes the key.
                    // Other keys return false and pass through to the text field.
                    when (it.key) {
                        Key.Tab -> {
                            focusManager.moveFocus(FocusDirection.Next)
                            true
                        }

                        else -> false
                    }
                }
                .onFocusChanged { state ->
                    hasFocus.value = state.hasFocus
                    hintStyle.value = when {
                        state.isFocused -> DesignSystemTypography.Style.Text2
                        else -> DesignSystemTypography.Style.Text4
                    }
                },
            textStyle = DesignSystemTheme.typography.text2.textStyle.copy(
                color = textColor.value,
            ),
            enabled = isEnabled,
            label = {
                DesignSystemText(
                    text = label,
                    style = hintStyle.value,
                    color = hintColor,
                )
            },
            visualTransformation = if (obfuscate) SsnVisualTransformation('*') else VisualTransformation.None,
            keyboardOptions = KeyboardOptions(
                capitalization = capitalization,
                keyboardType = keyboardType,
                imeAction = imeAction,
            ),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Next) },
                onSend = { onImeSend() },
            ),
            singleLine = true,
            colors = textFieldColors(textColor = textColor.value),
            onValueChange = {
                if (textLimit == null || it.length <= textLimit) {
                    // Reached only when there is no limit or the whole new value fits within it.
                    // With textLimit 4, pasting "12345" is dropped entirely, so the previous text
                    // stays and onUpdate is not called.
                    userInputState.value = it
                    onUpdate(it)
                }
            },
        )
        FieldErrorMessage(field.error)
    }
}

/**
 * Account-number input. When the model has no user input, it shows eight asterisks followed by the
 * stored last four digits.
 */
@Composable
internal fun AccountNumberFieldEdit(
    accountNumberField: AccountNumberField,
    modifier: Modifier = Modifier,
    label: String = "",
    onUpdate: (String) -> Unit = {},
) {
    SgComposeEntrypoint {
        // Seeded once from userInput, or, if that is null, from the masked last four digits. For
        // example, "1234" becomes "********1234", and a null lastFourDigits gives "".
        val userInputState = remember {
            mutableStateOf(
                accountNumberField.userInput
                    ?: accountNumberField.lastFourDigits.doFakeObfuscation(),
            )
        }

        val hasFocus = remember { mutableStateOf(false) }
        val focusManager = LocalFocusManager.current

        val hintColor =
            when {
                accountNumberField.error != null -> DesignSystemTypography.Color.Critical
                hasFocus.value -> DesignSystemTypography.Color.Secondary
                else -> DesignSystemTypography.Color.Tertiary
            }

        // Unlike FieldEdit, this colour is not animated and has no disabled state.
        val textColor = if (accountNumberField.error != null) DesignSystemTheme.colors.textCritical else DesignSystemTheme.colors.textPrimary

        val hintStyle = remember { mutableStateOf(DesignSystemTypography.Style.Text2) }

        Column {
            TextField(
                value = userInputState.value,
                modifier = modifier
                    .fillMaxWidth()
                    .onKeyEvent {
                        when (it.key) {
                            Key.Tab -> {
                                focusManager.moveFocus(FocusDirection.Next)
                                true
                            }

                            else -> false
                        }
                    }
                    .onFocusChanged { state ->
                        hasFocus.value = state.hasFocus
                        // While an error is present, any focus change puts the masked last four
                        // back in place of the typed text and leaves hintStyle unchanged.
                        if (accountNumberField.error != null) {
                            userInputState.value =
                                accountNumberField.lastFourDigits.doFakeObfuscation()
                        } else {
                            hintStyle.value = when {
                                state.isFocused -> DesignSystemTypography.Style.Text2
                                else -> DesignSystemTypography.Style.Text4
                            }
                        }
                    },
                textStyle = DesignSystemTheme.typography.text2.textStyle.copy(
                    color = textColor,
                ),
                label = {
                    DesignSystemText(
                        text = label,
                        style = hintStyle.value,
                        color = hintColor,
                    )
                },
                isError = accountNumberField.error != null,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Ascii,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Next) },
                ),
                singleLine = true,
                colors = textFieldColors(textColor = textColor),
                onValueChange = { input ->
                    if (input != userInputState.value &&
                        input != userInputState.value.doFakeObfuscation() && // If the input didn't change something OTHER than the mask, throw it out
                        input.isNotEmpty() &&
                        input.length - input.filter { it.isDigit() }.length <= 8 &&
                        input.filter { it.isDigit() }.length < 13
                    ) {
                        // Reached only when the new text differs from both the current text and
                        // its masked form, is not empty, has at most 8 non-digit characters and
                        // fewer than 13 digits. For example, "********12345" is accepted because
                        // it has 8 stars and 5 digits, while clearing the field to "" is ignored.
                        userInputState.value = input
                        onUpdate(input)
                    }
                },
            )
            FieldErrorMessage(accountNumberField.error)
        }
    }
}

/**
 * Returns eight '*' followed by the string when it is exactly four characters long. Any other
 * length comes back unchanged, null becomes "", and the result is trimmed in every case.
 */
private fun String?.doFakeObfuscation(): String {
    val mask = "*"
    return this?.let {
        (
            if (it.length == 4) {
                // We KNOW that this is the last_four; fake obfuscate the bits and append the digits
                mask.repeat(8) + it.substring(it.length - 4, it.length)
            } else {
                it
            }
            ).trim()
    }.orEmpty()
}

/**
 * Makes all four indicator colours transparent, so no underline appears whether focused,
 * unfocused, disabled or in error. The background is the theme's primary background.
 */
@Composable
private fun textFieldColors(textColor: Color): TextFieldColors = TextFieldDefaults.textFieldColors(
    textColor = textColor,
    backgroundColor = DesignSystemTheme.colors.backgroundPrimary,
    focusedIndicatorColor = Color.Transparent,
    unfocusedIndicatorColor = Color.Transparent,
    disabledIndicatorColor = Color.Transparent,
    errorIndicatorColor = Color.Transparent,
)

/**
 * Shows the error text with an expand animation on enter and a slide animation on exit, and shows
 * nothing when e is null and the exit animation has finished.
 */
@Composable
internal fun FieldErrorMessage(e: FieldError?) {
    // With no remember key, this holds the resource for the error present on first composition. If
    // e was null at that point, the value is 0.
    val lastErrorRes = remember { getErrorRes(e) }

    AnimatedVisibility(
        visible = e != null,
        enter = expandVertically(),
        exit = slideOutVertically(),
    ) {
        // While the exit animation runs, e is already null, so getErrorRes gives 0 and the
        // remembered resource is used instead. If that is also 0, nothing is drawn.
        val errorRes = if (getErrorRes(e) == 0) lastErrorRes else getErrorRes(e)
        if (errorRes != 0) {
            DesignSystemText(
                text = stringResource(errorRes),
                style = DesignSystemTypography.Style.Terms,
                color = DesignSystemTypography.Color.Critical,
            )
        }
    }
}

/**
 * Maps each FieldError case to its message resource. A null error maps to 0, which
 * FieldErrorMessage treats as "no message".
 */
@StringRes
private fun getErrorRes(error: FieldError?): Int =
    when (error) {
        FieldError.Blank -> R.string.sg_error_required_field
        FieldError.NotAtLeast18 -> R.string.sg_error_invalid_dob
        FieldError.Invalid -> R.string.sg_error_invalid_field_verbose
        FieldError.SsnInvalid -> R.string.sg_error_ssn_required
        null -> 0
    }
