/*
 * Dagger module that provides, within SdkUiScope, a navigator factory built for the SDK host
 * activity class and a Navigator that wraps that factory in ActivitySafeNavigator. The Navigator's
 * activity provider starts a main-dispatcher coroutine that posts each callback to the bridging
 * container's global lifecycle-aware scheduler. The callback then runs with whichever activity
 * that scheduler passes in. Because provideNavigator takes the NavigatorFactory as a parameter,
 * Dagger supplies the scoped factory from this module.
 */
package com.galrotro.android.sdk.ui.component.dagger

import com.galrotro.android.sdk.dagger.SdkLegacyBridgingContainer
import com.galrotro.android.sdk.navigation.SdkNavigatorFactory
import com.galrotro.android.sdk.ui.GalroTroSdkHostActivity
import com.galrotro.android.sdk.ui.component.SdkUiScope
import com.galrotro.contract.navigation.Navigator
import com.galrotro.contract.navigation.NavigatorFactory
import com.galrotro.navigation.utils.ActivitySafeNavigator
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Module
internal object SdkUiNavigablesModule {

    /**
     * SDK component's [NavigatorFactory].
     */
    @SdkUiScope
    @Provides
    fun provideNavigatorFactory(): NavigatorFactory {
        // The host activity's KClass is passed to the factory, tying the SDK's navigation to that
        // activity type.
        return SdkNavigatorFactory(GalroTroSdkHostActivity::class)
    }

    /**
     * SDK components' [Navigator].
     *
     * @see SdkLegacyBridgingContainer
     */
    @SdkUiScope
    @Provides
    fun provideNavigator(
        bridgingContainer: SdkLegacyBridgingContainer,
        navigatorFactory: NavigatorFactory,
    ): Navigator {
        // A new CoroutineScope is created on Dispatchers.Main for every request, so posting to the
        // scheduler happens on the main thread.
        return ActivitySafeNavigator(
            { callback ->
                // Hands the callback to the global scheduler, which runs it once an activity is available.
                CoroutineScope(Dispatchers.Main).launch {
                    bridgingContainer.globalLifecycleAwareNavigationScheduler.post { activity ->
                        callback(activity)
                        null
                    }
                }
            },
            navigatorFactory,
        )
    }
}
