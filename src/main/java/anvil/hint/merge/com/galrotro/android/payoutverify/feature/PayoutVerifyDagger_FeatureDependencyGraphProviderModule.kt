/*
 * Registers the dependency graph provider module under FeatureHostScope, which places its bindings
 * in host components rather than in the FeatureScope components where the matching dependency
 * graph component module is merged.
 */
package anvil.hint.merge.com.galrotro.android.payoutverify.feature

import com.galrotro.android.payoutverify.feature.PayoutVerifyDagger_FeatureDependencyGraphProviderModule
import com.galrotro.anvil.host.FeatureHostScope
import kotlin.reflect.KClass

public val com_galrotro_android_payoutverify_feature_PayoutVerifyDagger_FeatureDependencyGraphProviderModule_reference:
    KClass<PayoutVerifyDagger_FeatureDependencyGraphProviderModule> =
    PayoutVerifyDagger_FeatureDependencyGraphProviderModule::class

public val com_galrotro_android_payoutverify_feature_PayoutVerifyDagger_FeatureDependencyGraphProviderModule_scope0:
    KClass<FeatureHostScope> =
    FeatureHostScope::class
