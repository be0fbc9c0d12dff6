/*
 * A callback object whose invoke takes nothing and does nothing.
 */
package com.galrotro.android.payoutverify.view

internal object NoOpAction : () -> Unit {
  override fun invoke() {
  }
}
