/*
 * Lists the shared analytics module under FeatureScope, next to the core analytics module
 * registered the same way.
 */
package anvil.hint.merge.com.galrotro.analytics.di

import com.galrotro.analytics.di.SharedAnalyticsModule
import com.galrotro.anvil.feature.FeatureScope
import kotlin.reflect.KClass

public val com_galrotro_analytics_di_SharedAnalyticsModule_reference:
    KClass<SharedAnalyticsModule> =
    SharedAnalyticsModule::class

public val com_galrotro_analytics_di_SharedAnalyticsModule_scope0: KClass<FeatureScope> =
    FeatureScope::class
