/*
 * Gives the SDK component an IsFeatureFlagEnabledLogic whose answers are fixed in code rather than
 * looked up, with one instance per SdkUiScope component.
 */
package com.galrotro.android.sdk.ui.component.dagger

import com.galrotro.android.sdk.ui.component.SdkUiScope
import com.galrotro.domain.common.constraint.FeatureFlag
import com.galrotro.featureflag.core.logic.IsFeatureFlagEnabledLogic
import dagger.Module
import dagger.Provides

/**
 * Every feature flag is reported as disabled inside the SDK.
 */
@Module
object SdkFeatureFlagModule {

    @Provides
    @SdkUiScope
    fun providesIsFeatureFlagEnabledLogic(): IsFeatureFlagEnabledLogic {
        return object : IsFeatureFlagEnabledLogic {
            override fun invoke(id: FeatureFlag.Id): Boolean {
                // The when has no else branch, so adding a FeatureFlag.Id value breaks the build
                // until that value gets its own answer here.
                return when (id) {
                    FeatureFlag.Id.EXAMPLE_FEATURE -> false
                    FeatureFlag.Id.PERFORMER_SCREEN_RENDERED_USING_JETPACK_COMPOSE -> false
                    FeatureFlag.Id.CHECKOUT_ARCH_2 -> false
                }
            }
        }
    }
}
