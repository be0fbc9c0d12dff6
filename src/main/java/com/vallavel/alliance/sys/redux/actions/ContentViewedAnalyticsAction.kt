/*
 * Carries what a screen or content view reports to analytics; every field defaults to null, so
 * callers set only the ones they know.
 */
package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.redux.state.TrackingContentType

data class ContentViewedAnalyticsAction(
    val detailTitle: String? = null,
    val trackName: String? = null,
    val contentTitle: String? = null,
    val trackingType: TrackingContentType? = null,
    val component: Component? = null,
    val content: Any? = null,
    val analyticsLabel1: String? = null,
    val analyticsLabel2: String? = null,
) : TrackingAction
