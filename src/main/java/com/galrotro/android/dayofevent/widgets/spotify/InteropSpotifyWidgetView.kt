package com.galrotro.android.dayofevent.widgets.spotify

import com.galrotro.android.dayofevent.widgets.spotify.compose.PlayPause

/**
 * The music widget's row on the event tickets screen. Only its first state is here yet: the row
 * itself comes with the widget rows.
 */
class InteropSpotifyWidgetView {
    companion object {
        /** Nothing played yet: at the start, not playing. */
        val DEFAULT_PLAY_PAUSE_STATE = PlayPause(0, 0, PlayPause.State.INITIAL)
    }
}
