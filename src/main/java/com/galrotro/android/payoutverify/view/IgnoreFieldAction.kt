/*
 * A shared no-op for fields that need no action callback.
 */
package com.galrotro.android.payoutverify.view

internal object IgnoreFieldAction : () -> Unit {

  override fun invoke() {
    // NO-OP
  }
}
