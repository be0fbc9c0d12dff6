package com.galrotro.android.sdk.ui.feature

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavType
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.galrotro.android.payoutverify.view.PayoutVerifyFragment
import com.galrotro.android.sdk.dagger.SdkComponentManager
import com.galrotro.api.model.sales.PayoutMethod
import com.galrotro.contract.navigation.Navigator
import com.galrotro.contract.navigation.destination.PayoutVerifyNavDestination
import com.galrotro.contract.navigation.destination.SharedDestination

/**
 * The host of the SDK's feature screens ([com.galrotro.anvil.host.FeatureHostScope]): a navigation
 * host whose fragments the SDK's UI graph makes by class name, with the graph of those screens
 * (payout verification, its argument "payoutDetails"), started at the one its arguments name.
 */
class SdkFeatureHostFragment : NavHostFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val host = SdkComponentManager.sdkUiComponent
        // Set before super.onCreate. NavHostFragment restores its child fragments there, and they
        // must already be made through the UI graph's providers.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String) =
                host.fragmentProviders[className]?.fragment(host) ?: super.instantiate(classLoader, className)
        }
        super.onCreate(savedInstanceState)
        // The start destination comes from the arguments, so KEY_START must hold an id of a
        // destination in this graph. A missing KEY_START reads as 0, which names none.
        val graph = navController.createGraph(id = R.id.sg_nav_sdk_features, startDestination = requireArguments().getInt(KEY_START)) {
            fragment<PayoutVerifyFragment>(R.id.sg_nav_payout_verify) {
                // The argument's name and type must match what SdkFeatureNavigator puts in the
                // bundle.
                argument("payoutDetails") { type = NavType.ParcelableType(PayoutMethod::class.java) }
            }
        }
        // The host's own arguments become the start destination's arguments, which is how
        // "payoutDetails" reaches PayoutVerifyFragment.
        navController.setGraph(graph, requireArguments())
    }

    private companion object {
        const val KEY_START = "sdk_feature_start"
    }

    /**
     * Opens a shared destination in [activity]'s container [containerId], over the screen shown
     * there, which waits (paused) until the feature is left.
     */
    class SdkFeatureNavigator(private val activity: FragmentActivity, private val containerId: Int) : Navigator {
        override fun navigate(destination: SharedDestination) {
            // Only payout verification opens here. Any other destination returns without doing
            // anything.
            val arguments = when (destination) {
                is PayoutVerifyNavDestination -> Bundle().apply {
                    putInt(KEY_START, R.id.sg_nav_payout_verify)
                    putParcelable("payoutDetails", destination.payoutMethod)
                }
                else -> return
            }
            val manager = activity.supportFragmentManager
            // With no fragment in the container there is nothing to cover, so nothing opens.
            val from = manager.findFragmentById(containerId) ?: return
            // The screen below is hidden and capped at STARTED, so it pauses but keeps its view.
            // Popping the back stack entry undoes both.
            manager.beginTransaction()
                .setReorderingAllowed(true)
                .hide(from)
                .setMaxLifecycle(from, Lifecycle.State.STARTED)
                .add(containerId, SdkFeatureHostFragment().apply { this.arguments = arguments })
                .addToBackStack(destination::class.java.simpleName)
                .commit()
        }
    }
}
