/*
 * Registers the feature module under FeatureScope, so its bindings join each merged FeatureScope
 * component together with the binding and analytics modules registered for that scope.
 */
package anvil.hint.merge.com.galrotro.android.payoutverify.feature

import com.galrotro.android.payoutverify.feature.PayoutVerifyModule
import com.galrotro.anvil.feature.FeatureScope
import kotlin.reflect.KClass

public val com_galrotro_android_payoutverify_feature_PayoutVerifyModule_reference:
    KClass<PayoutVerifyModule> =
    PayoutVerifyModule::class

public val com_galrotro_android_payoutverify_feature_PayoutVerifyModule_scope0:
    KClass<FeatureScope> =
    FeatureScope::class
