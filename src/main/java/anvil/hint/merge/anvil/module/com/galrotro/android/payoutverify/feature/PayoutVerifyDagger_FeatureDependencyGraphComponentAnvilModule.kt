/*
 * Registers a module class for merging into FeatureScope components: the reference value names the
 * class, the scope0 value names the scope, and Anvil pairs the two when it scans this hint
 * package.
 */
package anvil.hint.merge.anvil.module.com.galrotro.android.payoutverify.feature

import anvil.module.com.galrotro.android.payoutverify.feature.PayoutVerifyDagger_FeatureDependencyGraphComponentAnvilModule
import com.galrotro.anvil.feature.FeatureScope
import kotlin.reflect.KClass

public val anvil_module_com_galrotro_android_payoutverify_feature_PayoutVerifyDagger_FeatureDependencyGraphComponentAnvilModule_reference:
    KClass<PayoutVerifyDagger_FeatureDependencyGraphComponentAnvilModule> =
    PayoutVerifyDagger_FeatureDependencyGraphComponentAnvilModule::class

public val anvil_module_com_galrotro_android_payoutverify_feature_PayoutVerifyDagger_FeatureDependencyGraphComponentAnvilModule_scope0:
    KClass<FeatureScope> =
    FeatureScope::class
