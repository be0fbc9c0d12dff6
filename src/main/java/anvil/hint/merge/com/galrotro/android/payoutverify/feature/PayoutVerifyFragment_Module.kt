/*
 * Registers the fragment module under FeatureHostScope; both values must stay public top-level
 * properties in this package, because the merge step finds them by scanning it.
 */
package anvil.hint.merge.com.galrotro.android.payoutverify.feature

import com.galrotro.android.payoutverify.feature.PayoutVerifyFragment_Module
import com.galrotro.anvil.host.FeatureHostScope
import kotlin.reflect.KClass

public val com_galrotro_android_payoutverify_feature_PayoutVerifyFragment_Module_reference:
    KClass<PayoutVerifyFragment_Module> =
    PayoutVerifyFragment_Module::class

public val com_galrotro_android_payoutverify_feature_PayoutVerifyFragment_Module_scope0:
    KClass<FeatureHostScope> =
    FeatureHostScope::class
