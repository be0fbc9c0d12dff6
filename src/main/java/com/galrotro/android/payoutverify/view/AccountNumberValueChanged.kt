/*
 * Stores each edit in the shared display state, then passes it unchanged to onUpdate.
 */
package com.galrotro.android.payoutverify.view

import androidx.compose.runtime.MutableState

internal class AccountNumberValueChanged(
  private val onUpdate: (String) -> Unit,
  private val userFacingValue: MutableState<String>,
) : (String) -> Unit {

  override fun invoke(it: String) {
    userFacingValue.value = it

    onUpdate(it)
  }
}
