/*
 * appReducer turns each action into a new AppState, handing user actions to reduceUser and
 * tracking actions to reduceTracking. Each step copies the state and replaces one slice, so older
 * states stay unchanged. reduceUser copies single fields into the existing UserState.
 * reduceTracking builds a whole new TrackingState, so no field of an earlier event carries over
 * into the next one.
 */
package com.vallavel.alliance.sys.redux.reducers

import com.vallavel.alliance.sys.redux.actions.*
import com.vallavel.alliance.sys.redux.state.AppState
import com.vallavel.alliance.sys.redux.state.TrackingEventType
import com.vallavel.alliance.sys.redux.state.TrackingSource
import com.vallavel.alliance.sys.redux.state.TrackingState
import com.vallavel.alliance.sys.redux.state.UserState
import org.rekotlin.Action

/**
 * The main store's reducer. Sign-in and sign-out change the auth state (and are tracked as a
 * login), user actions change the user state, and each tracking action becomes the new tracking
 * state. Any other action leaves the state as it is.
 */
fun appReducer(action: Action, state: AppState?): AppState {
    // Before the first action there is no state, so the reducer starts from AppState's defaults:
    // signed out, empty user and tracking slices, and onboarding not finished.
    val current = state ?: AppState()
    // The first matching branch wins, so the order matters: sign-in, sign-out and onboarding are
    // checked before the interfaces. An action that was both a UserAction and a TrackingAction
    // would change only the user state. Sign-in also overwrites the tracking slice with an app
    // login event, while sign-out leaves the last tracked event in place.
    return when (action) {
        is UserLoggedIn -> current.copy(
            authState = current.authState.copy(loggedIn = true),
            trackingState = TrackingState(event = TrackingEventType.login, source = TrackingSource.app)
        )
        is UserLoggedOut -> current.copy(authState = current.authState.copy(loggedIn = false))
        is ApplicationDidFinishOnBoarding -> current.copy(hasFinishedOnboarding = true)
        is UserAction -> current.copy(userState = reduceUser(action, current.userState))
        is TrackingAction -> current.copy(trackingState = reduceTracking(action))
        else -> current
    }
}

/**
 * Each branch copies the incoming values over the old ones, nulls included. TicketingUpdated
 * overwrites all four ticketing fields together, so sending it with nulls clears the ticketing id,
 * name and email at once. A user action with no branch here returns the same UserState.
 */
private fun reduceUser(action: UserAction, user: UserState): UserState = when (action) {
    is AccessTagsUpdated -> user.copy(accessTags = action.accessTags)
    is AdvertisingIdUpdated -> user.copy(adId = action.adId)
    is AllianceCleengTokenUpdated -> user.copy(cleengToken = action.token)
    is FCMTokenUpdated -> user.copy(fcmToken = action.fcmToken)
    is FavoriteTeamUpdated -> user.copy(favoriteTeam = action.favoriteTeam)
    is FirebaseAnalyticsIdUpdated -> user.copy(firebaseAnalyticsId = action.analyticsId)
    is FirebaseTagsUpdated -> user.copy(firebaseTags = action.firebaseTags)
    is HivemindTagsUpdated -> user.copy(hivemindTags = action.hivemindTags)
    is InstallationIdUpdated -> user.copy(installationId = action.installationId)
    is PushIdUpdated -> user.copy(pushId = action.pushId)
    is SubscriberIdUpdated -> user.copy(subscriberId = action.subscriberId)
    is SubscriberPlanCodesUpdated -> user.copy(subscriberPlanCodes = action.subscriberPlanCodes)
    is TicketingUpdated -> user.copy(
        ticketingId = action.ticketingId,
        ticketingFirstName = action.firstName,
        ticketingLastName = action.lastName,
        ticketingEmail = action.email
    )
    is TicketingUserTokenUpdated -> user.copy(ticketingUserToken = action.userToken)
    is UserIdUpdated -> user.copy(userId = action.userId)
    is UserInfoUpdated -> user.copy(firstName = action.firstName, lastName = action.lastName, email = action.email)
    else -> user
}

/**
 * Builds a fresh TrackingState for each action, so any field a branch leaves unset falls back to
 * its default. For example, a media state update gets isAdobeTrackingOnly false and empty
 * extraParams. Values in extraParams may be null, and counterValue and position are turned into
 * text. Any tracking action not named here, such as WalletOpenedAnalyticsAction, gets event
 * purchase, source app and its class's simple name as path.
 */
private fun reduceTracking(action: TrackingAction): TrackingState = when (action) {
    is ContentViewedAnalyticsAction -> TrackingState(
        event = TrackingEventType.view,
        source = TrackingSource.app,
        component = action.component,
        contentItem = action.content,
        contentType = action.trackingType,
        title = action.contentTitle,
        path = action.detailTitle,
        extraParams = mapOf(
            "trackName" to action.trackName,
            "analyticsLabel1" to action.analyticsLabel1,
            "analyticsLabel2" to action.analyticsLabel2
        )
    )
    is MediaConsumedAnalyticsAction -> TrackingState(
        event = TrackingEventType.media_consumed,
        source = TrackingSource.app,
        contentItem = action.media,
        contentType = action.trackingContentType,
        title = action.contentTitle,
        path = action.contentName,
        extraParams = mapOf(
            "contentId" to action.contentId,
            "streamType" to action.streamType,
            "analyticsLabel1" to action.analyticsLabel1,
            "analyticsLabel2" to action.analyticsLabel2,
            "counterValue" to action.counterValue.toString(),
            "position" to action.position.toString()
        )
    )
    is MediaStateUpdatedAnalyticsAction -> TrackingState(
        event = TrackingEventType.media_state_update, source = TrackingSource.app, contentItem = action.media,
        contentType = action.contentType, path = action.trackName, mediaState = action.mediaState
    )
    is JudoScreenViewedAnalyticsAction -> TrackingState(
        event = TrackingEventType.adobe_view,
        source = TrackingSource.app,
        path = action.name,
        title = action.title,
        adobeTrackingData = action.adobeTrackingData,
        extraParams = mapOf("subtitle" to action.subtitle)
    )
    // Purchases, the wallet and revenue-center lists: the action itself is the tracked content.
    else -> TrackingState(
        event = TrackingEventType.purchase,
        source = TrackingSource.app,
        path = action::class.java.simpleName,
        contentItem = action
    )
}
