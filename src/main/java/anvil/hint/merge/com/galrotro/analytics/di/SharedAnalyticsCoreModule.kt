/*
 * Lists the core analytics module under FeatureScope, so each component merged for that scope
 * includes its bindings.
 */
package anvil.hint.merge.com.galrotro.analytics.di

import com.galrotro.analytics.di.SharedAnalyticsCoreModule
import com.galrotro.anvil.feature.FeatureScope
import kotlin.reflect.KClass

public val com_galrotro_analytics_di_SharedAnalyticsCoreModule_reference:
    KClass<SharedAnalyticsCoreModule> =
    SharedAnalyticsCoreModule::class

public val com_galrotro_analytics_di_SharedAnalyticsCoreModule_scope0: KClass<FeatureScope> =
    FeatureScope::class
