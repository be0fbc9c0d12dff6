/*
 * Draws a music card from a list of tracks and keeps a selected track index in step with a pager.
 * The index starts at initialTrackNum, or 0 when that is null, and chooses the background art, the
 * preview URL given to the player bar and the link opened by the button. A carousel and the player
 * bar share one pager state. A debounced effect watches the pager's page, moves the index when the
 * page settles on a valid new value and tells the listener the new preview URL. A preview function
 * renders the card with three sample tracks.
 */
package com.galrotro.android.dayofevent.widgets.spotify.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState

import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.widgets.spotify.InteropSpotifyWidgetView
import com.galrotro.android.dayofevent.widgets.spotify.R
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.android.design.abi.theme.DesignSystemTheme
import com.galrotro.android.design.compose.preview.SgPreview
import com.galrotro.android.image.compose.SgImage

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

/**
 * Opt-ins cover AnimatedContent and the accompanist pager state. When tracks is null nothing is
 * drawn, but the page-watching effect still starts and ignores every page. A null listener turns
 * both the open-app click and the song-change notice into no-ops.
 */
@OptIn(ExperimentalAnimationApi::class, ExperimentalPagerApi::class)
@Composable
fun SpotifyWidget(
    tracks: List<WidgetsResponse.Widget.Spotify.Data.Track>?,
    data: PlayPause,
    widgetData: WidgetData?,
    listener: InteropSpotifyWidgetView.Listener?,
    initialTrackNum: Int?,
) {
    // remember has no key, so a later change to initialTrackNum does not reset this index. Only
    // the effect below writes it.
    var currentTrackIndex by remember { mutableStateOf(initialTrackNum ?: 0) }
    // The pager starts on the same page as the index. With initialTrackNum = 2, the first page the
    // effect sees is 2, which already equals the index, so no change is reported on first display.
    val pagerState = rememberPagerState(initialTrackNum ?: 0)

    if (tracks != null) {
        Box(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.sg_rally_widget_horizontal_padding),
                    vertical = dimensionResource(R.dimen.sg_rally_widget_vertical_padding)
                )
                .clip(
                    RoundedCornerShape(
                        dimensionResource(id = R.dimen.sg_rally_widget_rounded_corner_size)
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {

            // getOrNull gives null instead of throwing when the index is past the list, for
            // example initialTrackNum = 5 with three tracks. The art URL is then null.
            val currentTrack = tracks.getOrNull(currentTrackIndex)

            val albumArtUrl = currentTrack?.albumArtUrl
            // Keyed on the URL, not the index, so moving between two tracks with the same art URL
            // plays no transition. The placeholder painter is passed for cases where the image is
            // not yet shown.
            AnimatedContent(
                targetState = albumArtUrl,
                modifier = Modifier.matchParentSize(),
                content = { widgetPlaylist ->
                    SgImage(
                        modifier = Modifier.matchParentSize(),
                        url = widgetPlaylist,
                        placeholder = painterResource(R.drawable.sg_empty_background_pattern),
                        contentScale = ContentScale.Crop
                    )
                }
            )

            // The Surface is transparent, so only the background gradient tints the art. The
            // gradient runs from 70% to fully opaque overlay colour, top to bottom.
            Surface(
                modifier = Modifier.background(
                    Brush.verticalGradient(
                        listOf(
                            DesignSystemTheme.colors.backgroundOverlay.copy(alpha = .7f),
                            DesignSystemTheme.colors.backgroundOverlay.copy(alpha = 1f)
                        )
                    )
                ),
                color = Color.Transparent
            ) {
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The carousel and the player bar get the same pagerState, so a page change
                    // from either one reaches the page watcher below.
                    SpotifySongCarousel(
                        trackImages = tracks,
                        pagerState = pagerState
                    )

                    val playlistSize = tracks.size
                    // Read from currentTrackIndex rather than pagerState.currentPage, so the bar's
                    // URL trails a swipe by at least the 100 ms debounce.
                    val previewUrl = tracks.getOrNull(currentTrackIndex)?.previewUrl
                    MusicPlayerBar(
                        data = data,
                        pagerState = pagerState,
                        numOfTracks = playlistSize,
                        currentTrack = previewUrl,
                        listener = listener,
                        modifier = Modifier.padding(
                            vertical = dimensionResource(R.dimen.sg_spotify_component_spacing)
                        )
                    )
                    // A half-dp line at 24% alpha of the primary background colour.
                    Divider(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(R.dimen.sg_divider_margin)
                        ),
                        color = DesignSystemTheme.colors.backgroundPrimary.copy(alpha = .24f),
                        thickness = .5.dp
                    )

                    // The index and track are looked up when the button is clicked, not when it is
                    // drawn. An out-of-range index passes a null URL to the listener.
                    SpotifyOpenAppButton(
                        modifier = Modifier.padding(
                            vertical = dimensionResource(R.dimen.sg_spotify_open_app_padding)
                        ),
                        onClick = {
                            listener?.navigateToSpotifyApp(
                                tracks.getOrNull(currentTrackIndex)?.spotifyUrl,
                                widgetData = widgetData
                            )
                        }
                    )
                }
            }
        }
    }

    // Keyed on pagerState alone, so the collector is not restarted when a new list arrives; it
    // reads the latest tracks and listener through updated state instead.
    val latestTracks by rememberUpdatedState(tracks)
    val latestListener by rememberUpdatedState(listener)
    LaunchedEffect(pagerState) {
        // A new page is only handled once currentPage has held for 100 ms. A quick 0→1→2 swipe
        // inside that window yields only 2. collectLatest cancels a handler that is still running
        // when a newer page arrives.
        snapshotFlow { pagerState.currentPage }
            .debounce(100)
            .collectLatest { newCurrentPage ->
                val tracks = latestTracks
                val listener = latestListener
                if (tracks != null) {
                    // A page at or past the end of the current list is dropped, and the index
                    // keeps its old value. For example, page 3 with a three-track list is ignored.
                    if (newCurrentPage < tracks.size) {
                        // Re-emission of the current page, including the first one, does not reset
                        // the index or notify the listener.
                        if (newCurrentPage != currentTrackIndex) {
                            currentTrackIndex = newCurrentPage

                            val currentSong = tracks.getOrNull(currentTrackIndex)
                            if (currentSong != null) {
                                val previewUrl = currentSong.previewUrl
                                // A track with no preview URL still becomes current, so the art
                                // and open-app link follow it, but the listener is not told.
                                if (previewUrl != null) {
                                    listener?.currentSongChanged(previewUrl, currentTrackIndex)
                                }
                            }
                        }
                    }
                }
            }
    }
}

/**
 * Paused player state with zero values, no listener and no initial index, so the preview opens on
 * the first sample track.
 */
@Composable
@SgPreview
fun DefaultSpotifyWidgetPreview() {
    SgPreview {
        SpotifyWidget(
            tracks = MOCK_TRACKS,
            data = PlayPause(0, 0, PlayPause.State.PAUSED),
            widgetData = null,
            listener = null,
            initialTrackNum = null
        )
    }
}

/**
 * Three sample tracks for the preview. All three have preview, app and art URLs, and trackType is
 * null in each.
 */
val MOCK_TRACKS = listOf(
    WidgetsResponse.Widget.Spotify.Data.Track(
        id = "spotify-2yQZwi1P8AkkxxFhQ8rMEK",
        trackType = null,
        artistName = "LANCO",
        trackName = "Greatest Love Story",
        previewUrl = "https://p.scdn.co/mp3-preview/a1a3c9f746e42b5854dd6814eadb5ee118d23d40?cid=SPOTIFY_CLIENT_ID_PLACEHOLDER",
        spotifyUrl = "https://open.spotify.com/track/2yQZwi1P8AkkxxFhQ8rMEK",
        albumArtUrl = "https://i.scdn.co/image/e61d3b1d63f1b3e70c06bdbe2d05063d2cfb1d6e"
    ),
    WidgetsResponse.Widget.Spotify.Data.Track(
        id = "spotify-4 BCak7YJQtL2cqScRwKVHq",
        trackType = null,
        artistName = "LANCO",
        trackName = "What I See",
        previewUrl = "https://p.scdn.co/mp3-preview/15a9619d8679ce0637c26c81a6913b92e6504d1c?cid=SPOTIFY_CLIENT_ID_PLACEHOLDER",
        spotifyUrl = "https://open.spotify.com/track/4BCak7YJQtL2cqScRwKVHq",
        albumArtUrl = "https://i.scdn.co/image/ab67616d0000b27392ef7835fce7290b5afa7af8"
    ),
    WidgetsResponse.Widget.Spotify.Data.Track(
        id = "spotify-6Cju5I3wKoQhAJsuZuLWGB",
        trackType = null,
        artistName = "LANCO",
        trackName = " Greatest Love Story - Single Mix",
        previewUrl = "https://p.scdn.co/mp3-preview/736f08acc5263e223529878a4415e0e6a70cf684?cid=SPOTIFY_CLIENT_ID_PLACEHOLDER",
        spotifyUrl = "https://open.spotify.com/track/6Cju5I3wKoQhAJsuZuLWGB",
        albumArtUrl = "https://i.scdn.co/image/28273ff501a128ae10968e3d7d4e6a0501099eee"
    )
)
