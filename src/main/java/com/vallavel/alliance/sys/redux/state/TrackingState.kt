/*
 * The event types, content types and sources that appReducer writes into TrackingState.
 */
package com.vallavel.alliance.sys.redux.state

import com.vallavel.alliance.components.videoplayer.data.MediaPlayerAdState
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.extras.TrackingData

/** The last tracked event, as the analytics providers read it. */
data class TrackingState(
    val event: TrackingEventType? = null,
    val source: TrackingSource? = null,
    val component: Component? = null,
    val isAdobeTrackingOnly: Boolean = false,
    val adobeTrackingData: TrackingData? = null,
    val contentItem: Any? = null,
    val path: String? = null,
    val extraParams: Map<String, String?> = emptyMap(),
    val title: String? = null,
    val contentType: TrackingContentType? = null,
    val mediaState: Any? = null,
    val currentTime: Long? = null,
    val mediaAdState: MediaPlayerAdState? = null
)

enum class TrackingEventType {
    /**
     * appReducer emits only login, view, media_consumed, media_state_update, adobe_view and
     * purchase; it never produces the others.
     */
    view, click, share, login, partner_click, marketing_card_view, marketing_card_click,
    notification_open, media_consumed, media_state_update, adobe_action, adobe_view, purchase
}

enum class TrackingContentType {
    audio, video
}

/** Where a tracked event comes from; the abbreviation prefixes event names ("app_click"). */
enum class TrackingSource(private val abbreviation: String?) {
    /**
     * The only source; appReducer tags every event it tracks with it.
     */
    app("app");

    /**
     * Returns the constructor's abbreviation, which is "app" for the one source.
     */
    fun abbreviation(): String? = abbreviation
}
