/*
 * Handles a key event by moving focus to the next element when the key is Tab and returning true
 * to mark it consumed. Any other key returns false, so it passes through normally.
 */
package com.galrotro.android.payoutverify.view

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key

internal class TabMovesFocus(
  private val focus: FocusManager,
) : (KeyEvent) -> Boolean {

  override fun invoke(it: KeyEvent): Boolean {
    return when {
      it.key == Key.Tab -> {
        focus.moveFocus(FocusDirection.Next)

        true
      }
      else -> false
    }
  }
}
