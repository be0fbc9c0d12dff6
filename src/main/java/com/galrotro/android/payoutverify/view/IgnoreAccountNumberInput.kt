package com.galrotro.android.payoutverify.view

/**
 * Stands in where an account number change handler is required but the typed value should go
 * nowhere.
 */
internal object IgnoreAccountNumberInput : (String) -> Unit {

  override fun invoke(value: String) {
    // NO-OP; intentionally ignore the updated value
  }
}
