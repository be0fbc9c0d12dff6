/*
 * Identity mapping from Int to Int, returning its argument unchanged.
 */
package com.galrotro.android.payoutverify.view

internal object IntIdentityFirst : (Int) -> Int {
  override fun invoke(it: Int): Int {
    return it
  }
}
