/*
 * Publishes two top-level KClass values that pair SdkLegacyBridgingModule with ApplicationScope,
 * with the reference suffix naming the module and scope0 naming its first scope.
 */
package anvil.hint.merge.com.galrotro.android.sdk.anvil.application

import com.galrotro.android.sdk.anvil.application.SdkLegacyBridgingModule
import com.galrotro.anvil.application.ApplicationScope
import kotlin.reflect.KClass

public val com_galrotro_android_sdk_anvil_application_SdkLegacyBridgingModule_reference: KClass<SdkLegacyBridgingModule> =
    SdkLegacyBridgingModule::class

public val com_galrotro_android_sdk_anvil_application_SdkLegacyBridgingModule_scope0: KClass<ApplicationScope> =
    ApplicationScope::class
