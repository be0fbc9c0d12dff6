/*
 * Binds PayoutVerifyRepository to its Impl under FeatureScope, so every consumer in one feature
 * component instance shares a single repository.
 */
package com.galrotro.android.payoutverify.feature

import com.galrotro.android.payoutverify.data.PayoutVerifyRepository
import com.galrotro.anvil.feature.FeatureScope
import com.squareup.anvil.annotations.ContributesTo
import dagger.Binds
import dagger.Module

@ContributesTo(FeatureScope::class)
@Module
internal abstract class PayoutVerifyBindingModule {

    @FeatureScope
    @Binds
    abstract fun bindPayoutVerifyRepository(repository: PayoutVerifyRepository.Impl): PayoutVerifyRepository
}
