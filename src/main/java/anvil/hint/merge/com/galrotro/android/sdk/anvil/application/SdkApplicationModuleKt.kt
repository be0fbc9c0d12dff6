/*
 * Publishes two top-level KClass values that pair SdkApplicationModule with ApplicationScope, the
 * suffix reference naming the module and scope0 naming its first scope.
 */
package anvil.hint.merge.com.galrotro.android.sdk.anvil.application

import com.galrotro.android.sdk.anvil.application.SdkApplicationModule
import com.galrotro.anvil.application.ApplicationScope
import kotlin.reflect.KClass

public val com_galrotro_android_sdk_anvil_application_SdkApplicationModule_reference: KClass<SdkApplicationModule> =
    SdkApplicationModule::class

public val com_galrotro_android_sdk_anvil_application_SdkApplicationModule_scope0: KClass<ApplicationScope> =
    ApplicationScope::class
