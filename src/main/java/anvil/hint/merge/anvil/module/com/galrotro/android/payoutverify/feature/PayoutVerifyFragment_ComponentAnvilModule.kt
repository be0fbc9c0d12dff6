/*
 * Registers the fragment component module for FeatureScope in the same way, so components merged
 * for that scope pick it up alongside
 * PayoutVerifyDagger_FeatureDependencyGraphComponentAnvilModule.
 */
package anvil.hint.merge.anvil.module.com.galrotro.android.payoutverify.feature

import anvil.module.com.galrotro.android.payoutverify.feature.PayoutVerifyFragment_ComponentAnvilModule
import com.galrotro.anvil.feature.FeatureScope
import kotlin.reflect.KClass

public val anvil_module_com_galrotro_android_payoutverify_feature_PayoutVerifyFragment_ComponentAnvilModule_reference:
    KClass<PayoutVerifyFragment_ComponentAnvilModule> =
    PayoutVerifyFragment_ComponentAnvilModule::class

public val anvil_module_com_galrotro_android_payoutverify_feature_PayoutVerifyFragment_ComponentAnvilModule_scope0:
    KClass<FeatureScope> =
    FeatureScope::class
