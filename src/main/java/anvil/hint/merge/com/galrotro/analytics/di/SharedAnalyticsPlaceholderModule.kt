/*
 * Lists the placeholder analytics module under ApplicationScope instead of FeatureScope, so it
 * reaches only components merged for the application scope.
 */
package anvil.hint.merge.com.galrotro.analytics.di

import com.galrotro.analytics.di.SharedAnalyticsPlaceholderModule
import com.galrotro.anvil.application.ApplicationScope
import kotlin.reflect.KClass

public val com_galrotro_analytics_di_SharedAnalyticsPlaceholderModule_reference:
    KClass<SharedAnalyticsPlaceholderModule> =
    SharedAnalyticsPlaceholderModule::class

public val com_galrotro_analytics_di_SharedAnalyticsPlaceholderModule_scope0:
    KClass<ApplicationScope> =
    ApplicationScope::class
