/*
 * Carries one required PayoutMethod argument for the payout-verify screen and converts it to and
 * from a Bundle or a SavedStateHandle under the key "payoutDetails". When writing, it picks
 * Parcelable or Serializable storage by checking PayoutMethod's class at run time. When reading,
 * it checks the same two interfaces before casting the stored value back. toBundle pairs with
 * fromBundle and toSavedStateHandle with fromSavedStateHandle, and each pair must use the same
 * key. Reading throws IllegalArgumentException when the key is absent or holds null, and every
 * path throws UnsupportedOperationException if PayoutMethod implements neither interface.
 */
package com.galrotro.android.payoutverify.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galrotro.api.model.sales.PayoutMethod
import java.io.Serializable
import kotlin.jvm.JvmStatic

public data class PayoutVerifyFragmentArgs(
  public val payoutDetails: PayoutMethod,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a PayoutMethod that implements both interfaces is stored as a
    // Parcelable; each cast below is reached only after its check has passed.
    if (Parcelable::class.java.isAssignableFrom(PayoutMethod::class.java)) {
      result.putParcelable("payoutDetails", this.payoutDetails as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PayoutMethod::class.java)) {
      result.putSerializable("payoutDetails", this.payoutDetails as Serializable)
    } else {
      throw UnsupportedOperationException(PayoutMethod::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(PayoutMethod::class.java)) {
      // Uses the same branch order as toBundle, so a value written here reads back through
      // fromSavedStateHandle the same way.
      result.set("payoutDetails", this.payoutDetails as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PayoutMethod::class.java)) {
      result.set("payoutDetails", this.payoutDetails as Serializable)
    } else {
      throw UnsupportedOperationException(PayoutMethod::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): PayoutVerifyFragmentArgs {
      // The bundle needs this class's loader to rebuild a Parcelable PayoutMethod; without it,
      // unmarshalling may not find the class.
      bundle.setClassLoader(PayoutVerifyFragmentArgs::class.java.classLoader)
      val __payoutDetails : PayoutMethod?
      if (bundle.containsKey("payoutDetails")) {
        if (Parcelable::class.java.isAssignableFrom(PayoutMethod::class.java) ||
            Serializable::class.java.isAssignableFrom(PayoutMethod::class.java)) {
          // The untyped get is deprecated, which is why the suppression is above; a stored value
          // of another type fails this cast with ClassCastException.
          __payoutDetails = bundle.get("payoutDetails") as PayoutMethod?
        } else {
          throw UnsupportedOperationException(PayoutMethod::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, which keeps
        // payoutDetails non-null.
        if (__payoutDetails == null) {
          throw IllegalArgumentException("Argument \"payoutDetails\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"payoutDetails\" is missing and does not have an android:defaultValue")
      }
      return PayoutVerifyFragmentArgs(__payoutDetails)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PayoutVerifyFragmentArgs {
      val __payoutDetails : PayoutMethod?
      if (savedStateHandle.contains("payoutDetails")) {
        if (Parcelable::class.java.isAssignableFrom(PayoutMethod::class.java) ||
            Serializable::class.java.isAssignableFrom(PayoutMethod::class.java)) {
          __payoutDetails = savedStateHandle.get<PayoutMethod?>("payoutDetails")
        } else {
          throw UnsupportedOperationException(PayoutMethod::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__payoutDetails == null) {
          throw IllegalArgumentException("Argument \"payoutDetails\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"payoutDetails\" is missing and does not have an android:defaultValue")
      }
      return PayoutVerifyFragmentArgs(__payoutDetails)
    }
  }
}
