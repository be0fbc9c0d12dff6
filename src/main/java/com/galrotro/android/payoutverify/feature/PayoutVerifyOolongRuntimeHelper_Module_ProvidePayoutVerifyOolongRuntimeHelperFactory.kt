/*
 * Factory behind the OolongRuntimeHelper binding for payout verify. It holds a Provider of
 * PayoutVerifyPresentation instead of an instance, so each get resolves the presentation at call
 * time. That presentation then goes through the static helper, which calls the module and
 * null-checks the result. This factory keeps nothing between calls.
 */
package com.galrotro.android.payoutverify.feature

import android.os.Parcelable
import com.galrotro.android.payoutverify.presentation.Model
import com.galrotro.android.payoutverify.presentation.PayoutVerifyMessage
import com.galrotro.android.payoutverify.presentation.PayoutVerifyPresentation
import com.galrotro.android.payoutverify.presentation.VerifyProps
import com.galrotro.oolong.android.OolongRuntimeHelper
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlin.jvm.JvmStatic

public class PayoutVerifyOolongRuntimeHelper_Module_ProvidePayoutVerifyOolongRuntimeHelperFactory(
  private val presentation: Provider<PayoutVerifyPresentation>,
) : Factory<OolongRuntimeHelper<PayoutVerifyMessage, Model, VerifyProps, Parcelable>> {
  /**
   * presentation.get() runs first, so an error while resolving the presentation appears here
   * before any helper is built.
   */
  public override fun get(): OolongRuntimeHelper<PayoutVerifyMessage, Model, VerifyProps,
      Parcelable> = providePayoutVerifyOolongRuntimeHelper(presentation.get())

  public companion object {
    @JvmStatic
    public fun create(presentation: Provider<PayoutVerifyPresentation>):
        PayoutVerifyOolongRuntimeHelper_Module_ProvidePayoutVerifyOolongRuntimeHelperFactory =
        PayoutVerifyOolongRuntimeHelper_Module_ProvidePayoutVerifyOolongRuntimeHelperFactory(presentation)

    // Can be called without a factory instance, and a null from the module throws with the message
    // below.
    @JvmStatic
    public fun providePayoutVerifyOolongRuntimeHelper(presentation: PayoutVerifyPresentation):
        OolongRuntimeHelper<PayoutVerifyMessage,Model, VerifyProps, Parcelable> =
        Preconditions.checkNotNull(PayoutVerifyOolongRuntimeHelper_Module.providePayoutVerifyOolongRuntimeHelper(presentation),
        "Cannot return null from a non-@Nullable @Provides method")
  }
}
