/*
 * Handles a keyboard action by moving focus to the next focusable element, ignoring the action
 * scope, so an IME action can step through the fields.
 */
package com.galrotro.android.payoutverify.view

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class MoveFocusNext(
  private val focus: FocusManager,
) : (KeyboardActionScope) -> Unit {

  override fun invoke(scope: KeyboardActionScope) {
    focus.moveFocus(FocusDirection.Next)
  }
}
