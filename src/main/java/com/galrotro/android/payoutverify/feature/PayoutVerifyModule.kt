/*
 * Supplies the feature-scoped UpdatePayoutFor1099Api, created by a new API factory that the
 * injected ApiFactoryFactory builds.
 */
package com.galrotro.android.payoutverify.feature

import com.galrotro.android.payoutverify.data.UpdatePayoutFor1099Api
import com.galrotro.anvil.feature.FeatureScope
import com.galrotro.api.contract.ApiFactoryFactory
import com.squareup.anvil.annotations.ContributesTo
import dagger.Module
import dagger.Provides

@ContributesTo(
  scope = FeatureScope::class
)
@Module
class PayoutVerifyModule {
  @FeatureScope
  @Provides
  fun providesPayoutVerifyUpdateApi(factory: ApiFactoryFactory): UpdatePayoutFor1099Api {
    // Because of @FeatureScope, the component keeps the one instance built here and shares it
    // within that feature.
    return factory.newApiFactory().create(UpdatePayoutFor1099Api::class.java)
  }
}
