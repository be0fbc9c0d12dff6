package com.vallavel.alliance.sys.util

import com.vallavel.alliance.constants.TicketingProvider
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.dispatchMainThread
import com.vallavel.alliance.sys.redux.actions.TicketingUpdated
import com.vallavel.alliance.sys.user.UserProvider
import timber.log.Timber

/**
 * The app user's ticketing account: which account of the ticketing service they are signed in
 * with (kept with their name and email in the user state), or none.
 */
object ProviderHelper {

    fun ticketingLoginWithCredentials(provider: TicketingProvider, ticketingId: String) {
        Timber.i("ticketing login with $provider")
        // The name and email come from the current user state, not from the ticketing service.
        CoreModule.mainStore.dispatchMainThread(
            TicketingUpdated(ticketingId, UserProvider.firstName, UserProvider.lastName, UserProvider.email)
        )
    }

    fun ticketingLogout(provider: TicketingProvider) {
        Timber.i("ticketing logout from $provider")
        // Sends a null ticketing id, so the user is left with no ticketing account.
        CoreModule.mainStore.dispatchMainThread(TicketingUpdated(null, null, null))
    }
}
