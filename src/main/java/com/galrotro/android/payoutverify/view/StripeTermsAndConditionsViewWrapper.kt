/*
 * Hosts the Compose StripeTermsAndConditionsView inside a classic Android View hierarchy. setUp
 * stores the starting checked flag, the shared error State and the toggle callback, and Content
 * passes them to the composable whenever it composes.
 */
package com.galrotro.android.payoutverify.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

class StripeTermsAndConditionsViewWrapper(
  context: Context,
  attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {
  /**
   * These are plain fields, not snapshot state, so a later setUp shows only on the next
   * composition.
   */
  var startChecked = false
  var errorState: State<Boolean> = mutableStateOf(false)
  var onToggle: (Boolean) -> Unit = {}

  fun setUp(
    startChecked: Boolean,
    errorState: State<Boolean>,
    onStripeBoxChecked: (Boolean) -> Unit,
  ) {
    this.startChecked = startChecked
    this.errorState = errorState
    onToggle = onStripeBoxChecked
  }

  @Composable
  override fun Content() {
    StripeTermsAndConditionsView(
      startChecked = startChecked,
      errorState = errorState,
      onToggle = onToggle,
    )
  }
}
