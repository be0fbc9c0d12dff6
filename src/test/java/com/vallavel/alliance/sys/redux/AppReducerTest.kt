/*
 * Unit tests for appReducer, called directly as appReducer(action, state) with no store. They
 * check which part of AppState each action replaces. Login actions change authState and set a
 * login tracking event, user actions set their userState fields and tracking actions replace
 * trackingState. ApplicationOnResume hands back the very same state object.
 */
package com.vallavel.alliance.sys.redux

import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.redux.actions.ApplicationOnResume
import com.vallavel.alliance.sys.redux.actions.ContentViewedAnalyticsAction
import com.vallavel.alliance.sys.redux.actions.FavoriteTeamUpdated
import com.vallavel.alliance.sys.redux.actions.TicketingUpdated
import com.vallavel.alliance.sys.redux.actions.UserLoggedIn
import com.vallavel.alliance.sys.redux.actions.UserLoggedOut
import com.vallavel.alliance.sys.redux.actions.WalletOpenedAnalyticsAction
import com.vallavel.alliance.sys.redux.reducers.appReducer
import com.vallavel.alliance.sys.redux.state.AppState
import com.vallavel.alliance.sys.redux.state.TrackingContentType
import com.vallavel.alliance.sys.redux.state.TrackingEventType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class AppReducerTest {

    @Test
    fun signInAndOutChangeOnlyTheAuthStateAndTrackTheLogin() {
        val inState = appReducer(UserLoggedIn(), AppState())
        assertTrue(inState.authState.loggedIn)
        assertEquals(TrackingEventType.login, inState.trackingState.event)
        val outState = appReducer(UserLoggedOut(), inState)
        assertFalse(outState.authState.loggedIn)
        // assertSame shows that logout keeps the same userState instance.
        assertSame(inState.userState, outState.userState)
    }

    @Test
    fun userActionsSetTheirFieldsAndKeepTheRest() {
        val state = listOf(FavoriteTeamUpdated("reds"), TicketingUpdated("t1", "Ann", "Lee"))
            .fold(AppState()) { s, a -> appReducer(a, s) }
        assertEquals("reds", state.userState.favoriteTeam)
        assertEquals("t1", state.userState.ticketingId)
        // TicketingUpdated with an id and two names leaves ticketingEmail null.
        assertNull(state.userState.ticketingEmail)
        // A null team clears favoriteTeam rather than being ignored.
        assertEquals(null, appReducer(FavoriteTeamUpdated(null), state).userState.favoriteTeam)
    }

    @Test
    fun trackingActionsReplaceTheTrackingStateAndOthersChangeNothing() {
        val component = Component(lookupKey = "audio_detail")
        val viewed = appReducer(
            ContentViewedAnalyticsAction(contentTitle = "Show", trackingType = TrackingContentType.audio, component = component),
            AppState()
        ).trackingState
        assertEquals(TrackingEventType.view, viewed.event)
        assertSame(component, viewed.component)
        // With no source given, the view's source abbreviates to app.
        assertEquals("app", viewed.source?.abbreviation())

        val wallet = appReducer(WalletOpenedAnalyticsAction(), AppState(trackingState = viewed)).trackingState
        assertEquals(TrackingEventType.purchase, wallet.event)
        // The wallet event starts a fresh tracking state: the earlier component is dropped, not
        // carried over.
        assertNull(wallet.component)

        val state = AppState(trackingState = viewed)
        // ApplicationOnResume returns the input state object itself, unchanged.
        assertSame(state, appReducer(ApplicationOnResume(), state))
    }
}
