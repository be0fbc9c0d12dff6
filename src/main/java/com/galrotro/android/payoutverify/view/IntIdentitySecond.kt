/*
 * A second identity function object: invoke returns the Int unchanged.
 */
package com.galrotro.android.payoutverify.view

internal object IntIdentitySecond : (Int) -> Int {
  override fun invoke(it: Int): Int {
    return it
  }
}
