package com.galrotro.android.dayofevent.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.galrotro.android.dayofevent.mytickets.MyTicketsRouter

/**
 * Opens the day-of-event screens: other screens (sign-in, add tickets, paid transfer accept, ...)
 * through the router, and fragments over the current one in the host's container.
 * A screen or destination that the router has no way to yet is not opened. The navigation callback may set the transaction's animations and postpone the transition; it
 * gets the transaction and the (from, to) fragments.
 */
class DayOfEventNavigator(
    private val activity: FragmentActivity,
    private val router: MyTicketsRouter,
    private val containerId: Int,
) {
    /** Names the back-stack entries of the screens opened over a flow. */
    enum class Tag { TransferManager, TransferDetails }

    fun navigate(screen: DayOfEventScreen) {
        router.navigate(activity, screen)
    }

    fun navigateToFragment(
        destination: DayOfEventFragmentDestination,
        navigationCallback: (FragmentTransaction, Pair<Fragment, Fragment>) -> Unit,
    ) {
        val manager = activity.supportFragmentManager
        val from = manager.findFragmentById(containerId) ?: return
        val to = router.fragmentFor(destination) ?: return
        manager.beginTransaction()
            .setReorderingAllowed(true)
            .also { navigationCallback(it, from to to) }
            .hide(from)
            .add(containerId, to)
            .addToBackStack(destination::class.java.simpleName)
            .commit()
    }
}
