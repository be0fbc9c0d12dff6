package com.galrotro.android.dayofevent.mytickets

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.galrotro.android.dayofevent.ui.DayOfEventFragmentDestination
import com.galrotro.android.dayofevent.ui.DayOfEventScreen

/**
 * Where the My tickets feed leads: the host's and SDK's screens, and the day-of-event screens as
 * fragments. Null or nothing where the way is not there (yet): the event tickets, membership
 * card, paid transfer accept and verification screens come with later steps.
 */
open class MyTicketsRouter {
    /** Opens a screen of the host or the SDK; nothing where there is no way there. */
    open fun navigate(activity: FragmentActivity, screen: DayOfEventScreen) = Unit

    /**
     * Null where the host has no email verification screen, so callers must handle null.
     */
    open fun emailVerificationIntent(context: Context): Intent? = null

    /**
     * Null where there is no phone verification screen.
     */
    open fun phoneVerificationIntent(context: Context): Intent? = null

    /**
     * A day-of-event destination as a fragment; null where the host has none.
     */
    open fun fragmentFor(destination: DayOfEventFragmentDestination): Fragment? = null

    /** The screen as a fragment over the current one (the sale screen); null where it opens otherwise. */
    open fun fragmentFor(screen: DayOfEventScreen): Fragment? = null
}
