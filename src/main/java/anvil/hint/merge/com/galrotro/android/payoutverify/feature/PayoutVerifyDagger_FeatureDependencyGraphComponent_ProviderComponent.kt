/*
 * Registers the provider component type under FeatureHostScope, so the host-level merged component
 * takes it on as a supertype and its accessors are reached from the host rather than from a
 * FeatureScope graph.
 */
package anvil.hint.merge.com.galrotro.android.payoutverify.feature

import com.galrotro.android.payoutverify.feature.PayoutVerifyDagger_FeatureDependencyGraphComponent_ProviderComponent
import com.galrotro.anvil.host.FeatureHostScope
import kotlin.reflect.KClass

public val com_galrotro_android_payoutverify_feature_PayoutVerifyDagger_FeatureDependencyGraphComponent_ProviderComponent_reference:
    KClass<PayoutVerifyDagger_FeatureDependencyGraphComponent_ProviderComponent> =
    PayoutVerifyDagger_FeatureDependencyGraphComponent_ProviderComponent::class

public val com_galrotro_android_payoutverify_feature_PayoutVerifyDagger_FeatureDependencyGraphComponent_ProviderComponent_scope0:
    KClass<FeatureHostScope> =
    FeatureHostScope::class
