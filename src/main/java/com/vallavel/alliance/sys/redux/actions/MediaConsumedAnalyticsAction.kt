package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.sys.redux.state.TrackingContentType

/** counterValue is the seconds consumed since the last report; position is in seconds. */
data class MediaConsumedAnalyticsAction(
    val contentId: String? = null,
    val contentName: String? = null,
    val contentTitle: String? = null,
    val trackingContentType: TrackingContentType? = null,
    val streamType: String? = null,
    val analyticsLabel1: String? = null,
    val analyticsLabel2: String? = null,
    val media: Any? = null,
    val counterValue: Int = 0,
    val position: Int = 0
) : TrackingAction
