package com.vallavel.alliance.sys.user.helpers

import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.dispatchMainThread
import com.vallavel.alliance.sys.redux.actions.TicketingUserTokenUpdated
import com.vallavel.alliance.sys.redux.actions.UserIdUpdated
import com.vallavel.alliance.sys.redux.actions.UserInfoUpdated
import com.vallavel.alliance.sys.redux.actions.UserLoggedIn
import com.vallavel.alliance.sys.redux.actions.UserLoggedOut

/**
 * The GalroTro account in the app's user state: its token and the user's name and email; signing
 * in with GalroTro signs the app user in, signing out of it signs them out.
 */
object GalroTroHelper {

    /**
     * Signed in means a ticketing token is held, whatever the auth state says.
     */
    fun isUserLoggedIntoGalroTro(): Boolean = CoreModule.mainStore.state.userState.ticketingUserToken != null

    fun updateGalroTroUserInformation(crmId: String?, accessToken: String?, firstName: String?, lastName: String?, email: String?) {
        // Without a CRM id, the user id stays as it was.
        crmId?.let { CoreModule.mainStore.dispatchMainThread(UserIdUpdated(it)) }
        // Always sent, so a null token clears it and isUserLoggedIntoGalroTro turns false.
        CoreModule.mainStore.dispatchMainThread(TicketingUserTokenUpdated(accessToken))
        CoreModule.mainStore.dispatchMainThread(UserInfoUpdated(firstName, lastName, email))
    }

    /** [userId] is the app's own id of the user, when the host knows one; else the CRM id stands for it. */
    fun loginWithGalroTro(crmId: String?, accessToken: String?, firstName: String?, lastName: String?, email: String?, userId: String?) {
        // The user fields are sent first, and UserLoggedIn only after them.
        updateGalroTroUserInformation(userId ?: crmId, accessToken, firstName, lastName, email)
        CoreModule.mainStore.dispatchMainThread(UserLoggedIn())
    }

    fun logoutFromGalroTro() {
        // The token is cleared first, then the app user is signed out; the name and email stay.
        CoreModule.mainStore.dispatchMainThread(TicketingUserTokenUpdated(null))
        CoreModule.mainStore.dispatchMainThread(UserLoggedOut())
    }
}
