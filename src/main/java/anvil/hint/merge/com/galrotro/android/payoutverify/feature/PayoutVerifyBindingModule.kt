/*
 * Registers the binding module for FeatureScope; changing the scope0 value moves its bindings to
 * components of another scope without touching the module itself.
 */
package anvil.hint.merge.com.galrotro.android.payoutverify.feature

import com.galrotro.android.payoutverify.feature.PayoutVerifyBindingModule
import com.galrotro.anvil.feature.FeatureScope
import kotlin.reflect.KClass

public val com_galrotro_android_payoutverify_feature_PayoutVerifyBindingModule_reference:
    KClass<PayoutVerifyBindingModule> =
    PayoutVerifyBindingModule::class

public val com_galrotro_android_payoutverify_feature_PayoutVerifyBindingModule_scope0:
    KClass<FeatureScope> =
    FeatureScope::class
