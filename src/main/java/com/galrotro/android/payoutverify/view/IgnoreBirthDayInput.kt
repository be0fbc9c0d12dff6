package com.galrotro.android.payoutverify.view

/**
 * Stands in where a birth day change handler is required but the typed value should go nowhere.
 */
internal object IgnoreBirthDayInput : (String) -> Unit {

  override fun invoke(value: String) {
    // NO-OP; intentionally ignore the updated value
  }
}
