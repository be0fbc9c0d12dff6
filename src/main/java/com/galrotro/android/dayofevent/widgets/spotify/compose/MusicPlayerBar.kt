/*
 * Draws a centered row of three controls for a paged track list: a back button, a play/pause
 * button and a forward button. The paging buttons move the shared PagerState one page with an
 * animated scroll. Play/pause changes and the restart on the first page go to the optional
 * listener along with currentTrack. When numOfTracks is null, the paging buttons do nothing.
 */
package com.galrotro.android.dayofevent.widgets.spotify.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.galrotro.android.dayofevent.widgets.spotify.InteropSpotifyWidgetView
import com.galrotro.android.dayofevent.widgets.spotify.R
import com.galrotro.android.design.compose.preview.SgPreview
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
@Composable
fun MusicPlayerBar(
    data: PlayPause,
    pagerState: PagerState,
    numOfTracks: Int?,
    currentTrack: String?,
    listener: InteropSpotifyWidgetView.Listener?,
    modifier: Modifier = Modifier
) {
    // Remembered so that click handlers, which run outside composition, can launch the suspending
    // scroll; the scope is cancelled when the bar leaves composition.
    val coroutineScope = rememberCoroutineScope()
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        MusicPlayerNextPrevButton(
            enabled = true,
            direction = PlayButtonDirection.RIGHT,
            size = dimensionResource(id = R.dimen.sg_next_song_icon_size)
        ) {
            // Without a track count the back button does nothing.
            if (numOfTracks != null) {
                // On the first track, restart it instead of paging back
                if (pagerState.currentPage == 0) {
                    listener?.songStateChanged(PlayPause.State.REWIND_TO_START, currentTrack)
                } else {
                    // For example, on page 2 this animates to page 1.
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(pagerState.currentPage - 1)
                    }
                }
            }
        }
        MusicPlayerPlayButtonView(
            data = data,
            iconSize = dimensionResource(id = R.dimen.sg_play_pause_icon_size),
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.sg_music_buttons_spacing))
        ) {
            // Passes on whatever state the play button emits, paired with the current track.
            listener?.songStateChanged(it, currentTrack)
        }
        // Disabled only on the last page: with 3 tracks it turns off at page 2, while a null count
        // leaves it enabled but inert.
        MusicPlayerNextPrevButton(
            enabled = numOfTracks == null || pagerState.currentPage != numOfTracks - 1,
            direction = PlayButtonDirection.LEFT,
            size = dimensionResource(id = R.dimen.sg_next_song_icon_size)
        ) {
            // With 3 tracks on page 1, 1 + 1 < 3 holds, so it scrolls to page 2; the check keeps
            // clicks from going past the last page.
            if (numOfTracks != null && pagerState.currentPage + 1 < numOfTracks) {
                coroutineScope.launch {
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                }
            }
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Preview
@Composable
fun DefaultMusicPlayerBarViewPreview() {
    SgPreview {
        // Previews three tracks, paused, with no listener, so presses affect only the pager.
        MusicPlayerBar(
            data = PlayPause(0, 0, PlayPause.State.PAUSED),
            pagerState = rememberPagerState(),
            numOfTracks = 3,
            currentTrack = null,
            listener = null
        )
    }
}
