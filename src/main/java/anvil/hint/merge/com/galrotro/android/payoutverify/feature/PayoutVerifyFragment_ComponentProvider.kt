/*
 * Registers the fragment component provider under FeatureHostScope, alongside
 * PayoutVerifyFragment_Module in the same scope, while PayoutVerifyFragment_ComponentAnvilModule
 * goes to FeatureScope instead.
 */
package anvil.hint.merge.com.galrotro.android.payoutverify.feature

import com.galrotro.android.payoutverify.feature.PayoutVerifyFragment_ComponentProvider
import com.galrotro.anvil.host.FeatureHostScope
import kotlin.reflect.KClass

public val com_galrotro_android_payoutverify_feature_PayoutVerifyFragment_ComponentProvider_reference:
    KClass<PayoutVerifyFragment_ComponentProvider> =
    PayoutVerifyFragment_ComponentProvider::class

public val com_galrotro_android_payoutverify_feature_PayoutVerifyFragment_ComponentProvider_scope0:
    KClass<FeatureHostScope> =
    FeatureHostScope::class
