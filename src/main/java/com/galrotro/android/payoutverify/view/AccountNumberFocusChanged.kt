/*
 * Handles focus changes on the account-number field by updating shared state for the focus flag,
 * the shown text and the text style. On focus it clears a masked value so the user starts from
 * empty. On blur with nothing entered it puts back the mask built from lastFourDigits.
 */
package com.galrotro.android.payoutverify.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.galrotro.android.design.abi.theme.DesignSystemTypography
import com.galrotro.android.payoutverify.presentation.AccountNumberField

internal class AccountNumberFocusChanged(
  private val accountNumberField: AccountNumberField,
  private val hasFocus: MutableState<Boolean>,
  private val userFacingValue: MutableState<String>,
  private val textStyle: MutableState<DesignSystemTypography.Style>,
) : (FocusState) -> Unit {

  override fun invoke(it: FocusState) {
    // Masked placeholder shown while the field is not being edited
    fun doFakeObfuscation(last4: String?): String {
      // For example, "6789" gives "********6789", and a null last4 gives an empty string.
      return last4?.let { "*".repeat(8) + it }.orEmpty()
    }

    hasFocus.value = it.isFocused

    when {
      // Only a value that starts with '*' counts as the mask, so digits the user typed stay when
      // the field regains focus.
      it.isFocused && userFacingValue.value.startsWith('*') -> {
        userFacingValue.value = ""
      }
    }

    when {
      it.isFocused.not() && userFacingValue.value.isBlank() -> {
        userFacingValue.value = doFakeObfuscation(accountNumberField.lastFourDigits)
      }
    }

    textStyle.value = when (it.isFocused) {
      true -> DesignSystemTypography.Style.Text2
      else -> DesignSystemTypography.Style.Text4
    }
  }
}
