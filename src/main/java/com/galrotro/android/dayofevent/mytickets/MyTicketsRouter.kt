package com.galrotro.android.dayofevent.mytickets

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.galrotro.android.dayofevent.ui.DayOfEventFragmentDestination
import com.galrotro.android.dayofevent.ui.DayOfEventScreen

/**
 * Where the My tickets feed leads: the host's screens as intents and the day-of-event screens as
 * fragments. Null where the way is not there (yet): the event tickets, membership card, paid
 * transfer accept and verification screens come with later steps.
 */
open class MyTicketsRouter {
    open fun emailVerificationIntent(context: Context): Intent? = null

    open fun phoneVerificationIntent(context: Context): Intent? = null

    open fun screenIntent(context: Context, screen: DayOfEventScreen): Intent? = null

    open fun fragmentFor(destination: DayOfEventFragmentDestination): Fragment? = null
}
