/*
 * Builds the Epoxy model for an InteropSpotifyWidgetView from a Spotify widget plus the playback
 * state held in factory.viewModel.spotifyData: the play/pause data and the current track index.
 * Clicks go to the factory's listener. If checkedWidget fails validation, the build ends with an
 * IllegalStateException or a null model.
 */
package com.galrotro.android.dayofevent.eventtickets

import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.widgets.spotify.InteropSpotifyWidgetView
import com.galrotro.android.dayofevent.widgets.spotify.InteropSpotifyWidgetViewModel_
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.android.epoxy.SafeEpoxyModel

class InteropSpotifyWidgetEpoxyModel(
    private val checkedWidget: WidgetsResponse.Widget,
    private val widget: WidgetsResponse.Widget,
    private val factory: EventTicketsEpoxyModelFactory,
    private val eventId: String
) : SafeEpoxyModel<InteropSpotifyWidgetView> {
    override fun build(): EpoxyModel<InteropSpotifyWidgetView>? {
        return try {
            // Playback state is read once, when build runs. The view only sees a new play/pause
            // state or track index after build is called again.
            InteropSpotifyWidgetViewModel_()
                .apply {
                    require(checkedWidget.validate()) {
                        "Tried to build invalid model"
                    }
                }
                .spotifyInfo(
                    widget as WidgetsResponse.Widget.Spotify
                )
                .spotifyListener(factory.listener)
                .playPauseData(factory.viewModel.spotifyData.playPause)
                .currentTrackNum(factory.viewModel.spotifyData.currentTrackIndex)
                .widgetData(
                    WidgetData(
                        widget,
                        eventId
                    )
                )
                .id("widget", widget.id)
        } catch (throwable: IllegalArgumentException) {
            // The rethrown IllegalStateException keeps the validation failure as its cause.
            if (SafeEpoxyModel.SHOULD_THROW_ERRORS) {
                throw IllegalStateException("Model ${InteropSpotifyWidgetView::class} cannot be built safely", throwable)
            }

            null
        }
    }
}
