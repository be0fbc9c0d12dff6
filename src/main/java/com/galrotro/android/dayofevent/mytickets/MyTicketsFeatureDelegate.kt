package com.galrotro.android.dayofevent.mytickets

import android.view.LayoutInflater
import android.view.View
import com.galrotro.android.dayofevent.ui.databinding.SgMsvContentStateMyTicketsNoTicketsBinding
import com.galrotro.msv2.MultiStateViewV2

/**
 * What differs between the hosts of the My tickets feed: whether it shows its own app bar, and
 * its logged-out and no-tickets states, which it adds to the screen's multi-state view and names
 * by the ids returned.
 */
open class MyTicketsFeatureDelegate(private val appBarEnabled: Boolean = true) {
    fun isAppBarEnabled(): Boolean = appBarEnabled

    /**
     * The returned name is how the caller shows this state. It is the same on every call.
     */
    fun warmupLoggedOutState(msvPagerView: MultiStateViewV2, onSignInClick: () -> Unit): String {
        msvPagerView.warmUp(STATE_LOGGED_OUT) { parent ->
            LayoutInflater.from(parent.context).inflate(R.layout.sg_msv_content_state_my_tickets_logged_out, parent, false).also {
                it.findViewById<View>(R.id.button_sign_in).setOnClickListener { onSignInClick() }
            }
        }
        return STATE_LOGGED_OUT
    }

    /**
     * Both buttons only forward to the given callbacks. The returned name is fixed, like the
     * logged-out one.
     */
    fun warmupNoTicketsState(
        msvPagerView: MultiStateViewV2,
        onDiscoverNowClick: () -> Unit,
        onAddTicketsClick: () -> Unit,
    ): String {
        msvPagerView.warmUp(STATE_NO_TICKETS) { parent ->
            SgMsvContentStateMyTicketsNoTicketsBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
                it.buttonFindTickets.setOnClickListener { onDiscoverNowClick() }
                it.buttonAddTickets.setOnClickListener { onAddTicketsClick() }
            }.root
        }
        return STATE_NO_TICKETS
    }

    /**
     * These names must differ from the other states of the same multi-state view.
     */
    private companion object {
        const val STATE_LOGGED_OUT = "my_tickets_logged_out"
        const val STATE_NO_TICKETS = "my_tickets_no_tickets"
    }
}
