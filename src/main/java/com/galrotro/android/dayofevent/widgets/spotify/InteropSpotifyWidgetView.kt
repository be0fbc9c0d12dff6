package com.galrotro.android.dayofevent.widgets.spotify

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.airbnb.epoxy.VisibilityState
import com.galrotro.android.compose.view.core.SgComposeView
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.widgets.spotify.compose.PlayPause
import com.galrotro.android.dayofevent.widgets.spotify.compose.PlayPause.State.Companion.shouldRunAnimation
import com.galrotro.android.dayofevent.widgets.spotify.compose.SpotifyWidget
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData

/**
 * The music widget's row on the event tickets screen: [SpotifyWidget] over the props its model
 * sets; [onChanged] shows them. The host plays the previews: it hears a page change, a play/pause
 * tap and the row leaving the screen through [Listener], and hands back the state to show.
 */
class InteropSpotifyWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SgComposeView(context, attrs, defStyleAttr) {
    interface Listener {
        fun currentSongChanged(songUrl: String, trackNum: Int)
        fun songStateChanged(state: PlayPause.State, mediaUrl: String?)
        fun navigateToSpotifyApp(spotifyUrl: String?, widgetData: WidgetData?)
        fun viewRecycledUpdateState()
    }

    /**
     * These fields only store values; nothing on screen changes until onChanged copies them into
     * shown.
     */
    var spotifyInfo: WidgetsResponse.Widget.Spotify? = null
    var currentTrackNum: Int? = null
    var shouldSetBottomMargin = false
    var playPauseData: PlayPause = DEFAULT_PLAY_PAUSE_STATE
    var spotifyListener: Listener? = null
    var widgetData: WidgetData? = null

    /**
     * Compose state: replacing shown recomposes SpotifyWidget, and because all five values live in
     * one object they change together.
     */
    private var shown by mutableStateOf(Shown())

    init {
        setContent {
            SpotifyWidget(shown.tracks, shown.playPause, shown.widgetData, shown.listener, shown.trackNum)
        }
    }

    fun onChanged() {
        // A null spotifyInfo or null data leaves tracks null; the other values are copied as they
        // stand.
        shown = Shown(spotifyInfo?.data?.tracks, playPauseData, widgetData, spotifyListener, currentTrackNum)
    }

    /** A row that leaves the screen while a preview plays stops it (the host resets its state). */
    fun onVisibilityChange(visibilityState: Int) {
        // Only INVISIBLE counts, and only while the state runs its animation; a row leaving in its
        // initial or paused state tells the host nothing.
        if (visibilityState == VisibilityState.INVISIBLE && playPauseData.state.shouldRunAnimation()) {
            spotifyListener?.viewRecycledUpdateState()
        }
    }

    private data class Shown(
        val tracks: List<WidgetsResponse.Widget.Spotify.Data.Track>? = null,
        val playPause: PlayPause = DEFAULT_PLAY_PAUSE_STATE,
        val widgetData: WidgetData? = null,
        val listener: Listener? = null,
        val trackNum: Int? = null,
    )

    companion object {
        /** Nothing played yet: at the start, not playing. */
        val DEFAULT_PLAY_PAUSE_STATE = PlayPause(0, 0, PlayPause.State.INITIAL)
    }
}
