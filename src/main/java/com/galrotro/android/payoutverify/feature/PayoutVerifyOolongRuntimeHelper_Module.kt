/*
 * Provides, once per feature scope, the OolongRuntimeHelper that wraps PayoutVerifyPresentation
 * for the PayoutVerifyMessage, Model, VerifyProps and Parcelable type arguments.
 */
package com.galrotro.android.payoutverify.feature

import android.os.Parcelable
import com.galrotro.android.payoutverify.presentation.Model
import com.galrotro.android.payoutverify.presentation.PayoutVerifyMessage
import com.galrotro.android.payoutverify.presentation.PayoutVerifyPresentation
import com.galrotro.android.payoutverify.presentation.VerifyProps
import com.galrotro.anvil.feature.FeatureScope
import com.galrotro.oolong.android.OolongRuntimeHelper
import com.squareup.anvil.annotations.ContributesTo
import dagger.Module
import dagger.Provides

@ContributesTo(
  scope = FeatureScope::class
)
@Module
object PayoutVerifyOolongRuntimeHelper_Module {
  @FeatureScope
  @Provides
  fun providePayoutVerifyOolongRuntimeHelper(presentation:
      PayoutVerifyPresentation): OolongRuntimeHelper<PayoutVerifyMessage, Model, VerifyProps,
      Parcelable> {
    // The helper is built around the injected presentation, and every consumer in the same feature
    // component receives this one instance.
    return OolongRuntimeHelper(presentation)
  }
}
