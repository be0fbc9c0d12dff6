package com.galrotro.android.dayofevent.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.galrotro.android.dayofevent.mytickets.MyTicketsRouter
import com.galrotro.android.dayofevent.transfer.accept.TransferAcceptRouter

/**
 * Opens the day-of-event screens: other screens (sign-in, add tickets, paid transfer accept, ...)
 * through the router, and fragments (the sale screen, ...) over the current one in the host's container.
 * A screen or destination that the router has no way to yet is not opened. The navigation callback may set the transaction's animations and postpone the transition; it
 * gets the transaction and the (from, to) fragments.
 */
class DayOfEventNavigator(
    private val activity: FragmentActivity,
    private val router: MyTicketsRouter,
    private val containerId: Int,
) {
    private val transferAcceptRouter = TransferAcceptRouter(activity, containerId)

    /**
     * Names the back-stack entries of the screens opened over a flow, and who a screen reached through the
     * navigator reports back to (the screens that start others for a result, by the fragment tag they are shown under).
     */
    enum class Tag { TransferManager, TransferDetails, TransferAccept, Sale }

    fun navigate(screen: DayOfEventScreen) {
        // The transfer accept screens are handled here and never reach the router.
        when (screen) {
            is DayOfEventScreen.MyTickets.PaidTransferAccept -> return transferAcceptRouter.open(screen.transfer)
            is DayOfEventScreen.TransferAccept -> return transferAcceptRouter.startForResult(screen)
            else -> Unit
        }
        val manager = activity.supportFragmentManager
        val from = manager.findFragmentById(containerId)
        val to = router.fragmentFor(screen)
        // Needs a screen in the container and a fragment from the router; otherwise the router
        // opens the screen its own way.
        if (from != null && to != null) {
            manager.beginTransaction()
                .setReorderingAllowed(true)
                .hide(from)
                .add(containerId, to, Tag.Sale.name.takeIf { screen is DayOfEventScreen.Sell })
                .addToBackStack(screen::class.java.simpleName)
                .commit()
            return
        }
        router.navigate(activity, screen)
    }

    /** Leaves the screen on top, for the one under it. */
    fun back() {
        // Asynchronous; with an empty back stack nothing happens.
        activity.supportFragmentManager.popBackStack()
    }

    fun navigateToFragment(
        destination: DayOfEventFragmentDestination,
        navigationCallback: (FragmentTransaction, Pair<Fragment, Fragment>) -> Unit,
    ) {
        val manager = activity.supportFragmentManager
        val from = manager.findFragmentById(containerId) ?: return
        val to = router.fragmentFor(destination) ?: return
        // The callback runs before hide and add, so animations it sets apply to them; reordering
        // must be allowed for a postponed transition to work.
        manager.beginTransaction()
            .setReorderingAllowed(true)
            .also { navigationCallback(it, from to to) }
            .hide(from)
            .add(containerId, to)
            .addToBackStack(destination::class.java.simpleName)
            .commit()
    }
}
