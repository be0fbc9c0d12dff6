/*
 * Tracking action for a viewed screen. Every field defaults to null, so callers may supply any
 * subset.
 */
package com.vallavel.alliance.sys.redux.actions

import com.vallavel.alliance.data.models.extras.TrackingData

data class JudoScreenViewedAnalyticsAction(
    val name: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val adobeTrackingData: TrackingData? = null,
) : TrackingAction
