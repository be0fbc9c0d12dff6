/*
 * Sends app state from the shared store to Adobe's MobileCore. start() subscribes three block
 * subscribers to the auth, user and tracking parts of CoreModule.mainStore, each with skipRepeats.
 * User changes push the push and advertising identifiers. A tracking change must pass a filter,
 * then takes one of two paths. With a component attached, context data comes from the component's
 * JSON config resolved against user, tracking data and content item; without one, the event type
 * selects a trackAction or trackState call.
 */
package com.vallavel.alliance.sdks.adobe.analytics

import androidx.annotation.VisibleForTesting
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.fromJSONToMap
import com.vallavel.alliance.sys.redux.state.AuthState
import com.vallavel.alliance.sys.redux.state.TrackingEventType
import com.vallavel.alliance.sys.redux.state.TrackingState
import com.vallavel.alliance.sys.redux.state.UserState
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.ReflectionUtil
import com.adobe.marketing.mobile.MobileCore

import java.lang.ref.WeakReference

import org.rekotlin.BlockSubscriber

import timber.log.Timber

object AdobeAnalyticsProvider {
    /**
     * The subscriber ignores a null user state, and only a non-null state reaches
     * setUserAttributes.
     */
    private val userSubscriber = BlockSubscriber<UserState>{
        it?.let{
            WeakReference(this).get()?.setUserAttributes(it)
        }
    }

    private val authSubscriber = BlockSubscriber<AuthState>{

    }

    private val trackingSubscriber = BlockSubscriber<TrackingState> {
        it?.run {
            // A missing event or source, or an event that shouldIgnoreViewState rejects, ends the
            // block before any MobileCore call.
            if (event == null || source == null || shouldIgnoreViewState(this)) {
                return@run
            }

            if(event == TrackingEventType.media_consumed || event == TrackingEventType.media_state_update){
                return@run
            }

            // Whether a component is present picks the path. For example, a view event with a
            // component goes to logComponentState, while an adobe_action event without one goes to
            // logNonComponentState.
            if(component != null){
                WeakReference(this@AdobeAnalyticsProvider).get()?.logComponentState(this)
            }else{
                WeakReference(this@AdobeAnalyticsProvider).get()?.logNonComponentState(this)
            }

        }
    }

    @VisibleForTesting
    fun logComponentState(state: TrackingState){
        // When isAdobeTrackingOnly is true, only the four listed lookup keys are tracked, and
        // every other key is logged at verbose level and dropped. Any other value sends the state
        // straight to logComponentStateImpl.
        when(state.isAdobeTrackingOnly){
            true ->{
                when(state.component?.lookupKey) {
                    "rover_clips",
                    "lava_inbox",
                    "sfmc_inbox",
                    "rover_deeplink_launcher" -> {
                        logComponentStateImpl(state)
                    }
                    else ->  Timber.v("We don't track Adobe Partner Views with screen Components attached")
                }
            }
            else ->  logComponentStateImpl(state)
        }
    }

    private fun logComponentStateImpl(state: TrackingState) {
        // A component without an "adobe_tracking_json_v2" string config is not tracked at all.
        val trackerConfigJSON = state.component?.getStringConfigurationOrNull("adobe_tracking_json_v2") ?: return

        val dataMap = mutableMapOf<String, Any?>()

        // dataMap holds the root objects handed to ReflectionUtil along with the parsed config.
        // These are the user, the tracking data when present, and the content item keyed by its
        // lowercased class simple name, so an item of class Article is keyed "article".
        dataMap["user"] = UserProvider.getUser()

        state.adobeTrackingData?.let {
            dataMap["trackingdata"] = it
        }
        state.contentItem?.let {
            dataMap[it::class.java.simpleName.lowercase()] = it
        }

        val parsedConfigMap = trackerConfigJSON.fromJSONToMap()

        val populatedContextData = ReflectionUtil.resolveParametersInMap(parsedConfigMap, dataMap)

        // A missing or null pageName becomes an empty string. A non-String value fails the cast
        // and throws.
        val adobePageName = populatedContextData.get("pageName") as String? ?: ""
        Timber.d("\n**********Tracking Component/View State**********" +
                "PageName:${adobePageName}" +
                "\n\nTracking State: $state" +
                "\n\nContext Data: $populatedContextData" +
                "\n\n"
        )

        MobileCore.trackState(adobePageName, populatedContextData)
    }

    @VisibleForTesting
    fun logNonComponentState(state: TrackingState){
        // adobe_action and adobe_view pass path and extraParams straight through.
        // notification_open builds its own context data. Every other event sends nothing.
        when(state.event){
            TrackingEventType.adobe_action -> {
                MobileCore.trackAction(state.path, state.extraParams)
            }
            TrackingEventType.adobe_view -> {
                MobileCore.trackState(state.path, state.extraParams)
            }
            TrackingEventType.notification_open -> {
                val eventName = "push"

                // Only linkName varies with the state, taken from its title. Site name and app id
                // are read from UserProvider on each call.
                val contextData = mapOf(
                        "linkType" to "push",
                        "linkName" to state.title,
                        "siteName" to UserProvider.getAdobeSiteName(),
                        "linkModule" to "judo-rover",
                        "appId" to UserProvider.getAppBuildName(),
                )

                Timber.d("\n**********Tracking Notification Open/Action**********" +
                        "EventName:${eventName}" +
                        "\n\nTracking State: $state" +
                        "\n\nContext Data: $contextData" +
                        "\n\n"
                )

                MobileCore.trackAction(eventName, contextData)
            }
            else -> {

            }
        }
    }


    /**
     * Both identifiers are read from UserProvider at call time rather than from the passed state.
     */
    fun setUserAttributes(state: UserState) {
        MobileCore.setPushIdentifier(UserProvider.getPushId())

        MobileCore.setAdvertisingIdentifier(UserProvider.getAdId())
    }

    private fun getEventName(data: TrackingState): String? {

        val source = (data.source ?: return null).abbreviation() ?: return null
        val event = data.event ?: return null

        if (data.event == TrackingEventType.login) {
            return TrackingEventType.login.toString()
        } else if (data.event == TrackingEventType.view) {
            if((data.contentType == null)){
                return TrackingEventType.view.toString()
            }else{
                return TrackingEventType.view.toString()
            }
        } else if (data.event == TrackingEventType.notification_open) {
            return TrackingEventType.notification_open.toString()
        } else if (data.event == TrackingEventType.media_consumed) {
            return "${source}_media_duration_${data.contentType}"
        } else if (data.event == TrackingEventType.share) {
            return TrackingEventType.share.toString()
        } else if (source.isEmpty()) {
            return event.toString()
        } else {
            return "${source}_${event}"
        }
    }

    /**
     * Returns true to drop a state. notification_open, adobe_action and adobe_view always pass.
     * view passes only with a component. A null event, and every event not listed, is dropped.
     */
    @VisibleForTesting
    fun shouldIgnoreViewState(trackingData: TrackingState): Boolean {

        when(trackingData.event) {
            null, TrackingEventType.marketing_card_view, TrackingEventType.share -> {
                return true
            }
            TrackingEventType.view -> {
                // Plain views are only tracked when a component is attached
                return trackingData.component == null
            }
            TrackingEventType.click, TrackingEventType.marketing_card_click ->{
                return true
            }
            TrackingEventType.notification_open, TrackingEventType.adobe_action, TrackingEventType.adobe_view ->{
                return false
            }
            TrackingEventType.partner_click -> {
                trackingData.component?.run {

                }
                return true
            }
            else -> {
                return true
            }
        }
    }

    /**
     * Nothing is tracked until this runs. skipRepeats delivers a part of the state only when it
     * differs from the previous value, so unchanged tracking states are not sent twice.
     */
    fun start() {
        CoreModule.mainStore.subscribe(authSubscriber){ it.select { it.authState }.skipRepeats()}
        CoreModule.mainStore.subscribe(userSubscriber){ it.select { it.userState }.skipRepeats()}
        CoreModule.mainStore.subscribe(trackingSubscriber){ it.select { it.trackingState }.skipRepeats()}
    }

}
