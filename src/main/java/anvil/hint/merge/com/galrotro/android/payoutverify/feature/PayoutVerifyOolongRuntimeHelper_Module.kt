/*
 * Registers the runtime helper module under FeatureScope; the scope0 value alone decides which
 * components receive it, and moving or renaming the referenced class means the reference value
 * here must change with it.
 */
package anvil.hint.merge.com.galrotro.android.payoutverify.feature

import com.galrotro.android.payoutverify.feature.PayoutVerifyOolongRuntimeHelper_Module
import com.galrotro.anvil.feature.FeatureScope
import kotlin.reflect.KClass

public val com_galrotro_android_payoutverify_feature_PayoutVerifyOolongRuntimeHelper_Module_reference:
    KClass<PayoutVerifyOolongRuntimeHelper_Module> =
    PayoutVerifyOolongRuntimeHelper_Module::class

public val com_galrotro_android_payoutverify_feature_PayoutVerifyOolongRuntimeHelper_Module_scope0:
    KClass<FeatureScope> =
    FeatureScope::class
