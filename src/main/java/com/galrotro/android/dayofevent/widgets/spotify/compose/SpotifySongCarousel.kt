/*
 * Shows a horizontally swipeable row of tracks, each page stacking a rounded, cropped album image
 * above its song and artist text. The caller owns the PagerState, so it can read or drive the
 * current page from outside. Each image scales and fades according to its page's distance from the
 * settled scroll position, so the centred page looks full size and its neighbours look smaller and
 * dimmer. A preview composable feeds three sample tracks through the same carousel.
 */
package com.galrotro.android.dayofevent.widgets.spotify.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.widgets.spotify.R
import com.galrotro.android.design.compose.preview.SgPreview
import com.galrotro.android.image.compose.SgImage
import kotlin.math.absoluteValue
import kotlin.ranges.coerceIn

/**
 * One page is created per list entry, and each page indexes the list by its page number. An empty
 * list gives zero pages and draws nothing.
 */
@ExperimentalPagerApi
@Composable
fun SpotifySongCarousel(
    trackImages: List<WidgetsResponse.Widget.Spotify.Data.Track>,
    pagerState: PagerState,
    modifier: Modifier = Modifier
) {
    // The top padding is written as a sum of two values, giving 38dp above the images.
    HorizontalPager(
        count = trackImages.size,
        state = pagerState,
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 30.dp + 8.dp)
    ) { page ->
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // graphicsLayer comes before size and clip, so the scale and fade apply to the already
            // sized and clipped image as one unit. The offset is clamped to 0..1 before
            // interpolation. For example, an offset of 0.4 gives a fraction of 0.6, a scale of
            // 0.85 + 0.15 * 0.6 = 0.94 and an alpha of 0.5 + 0.5 * 0.6 = 0.8. Any offset of 1 or
            // more gives the floor values of 0.85 scale and 0.5 alpha.
            SgImage(
                url = trackImages[page].albumArtUrl,
                contentDescription = null,
                placeholder = painterResource(id = R.drawable.sg_empty_background_pattern),
                modifier = Modifier
                    .graphicsLayer {
                        // Calculate the absolute offset for the current page from the
                        // scroll position. We use the absolute value which allows us to mirror
                        // any effects for both directions
                        val pageOffset = calculateCurrentOffsetForPage(page).absoluteValue

                        // We animate the scaleX + scaleY, between 85% and 100%
                        lerp(
                            start = 0.85f,
                            stop = 1f,
                            fraction = 1f - pageOffset.coerceIn(0f, 1f)
                        ).also { scale ->
                            scaleX = scale
                            // Width and height take the same factor, and both dimensions come from
                            // the same resource, so the square art keeps its shape while it
                            // shrinks.
                            scaleY = scale
                        }

                        // We animate the alpha, between 50% and 100%
                        alpha = lerp(
                            start = 0.5f,
                            stop = 1f,
                            fraction = 1f - pageOffset.coerceIn(0f, 1f)
                        )
                    }
                    .size(
                        width = dimensionResource(id = R.dimen.sg_spotify_album_image_size),
                        height = dimensionResource(id = R.dimen.sg_spotify_album_image_size)
                    )
                    .clip(
                        shape = RoundedCornerShape(
                            dimensionResource(id = R.dimen.sg_spotify_album_image_corner_radius)
                        )
                    ),
                contentScale = ContentScale.Crop
            )
            // This fixed gap separates the image from the text block below it.
            Spacer(modifier = Modifier.height(32.dp))
            // A null track or artist name becomes an empty string, so the text composable always
            // receives non-null values.
            MusicPlayerSongAndArtist(
                songName = trackImages[page].trackName ?: "",
                artistName = trackImages[page].artistName ?: "",
                modifier = Modifier.padding(horizontal = 8.dp)
            )
        }
    }
}

/**
 * Renders the carousel with fixed sample data for design previews.
 */
@ExperimentalPagerApi
@Composable
fun SpotifyImageCarouselPreview() {
    // Wraps the content in the shared preview container from the design module.
    SgPreview {
        Column {
            // All three sample tracks share one image URL and start on page 0, so swiping between
            // pages shows the scale and fade effect on identical art.
            SpotifySongCarousel(
                trackImages = listOf(
                    WidgetsResponse.Widget.Spotify.Data.Track(
                        trackName = "Hello, Goodbye",
                        albumArtUrl = "https://pickasso.spotifycdn.com/image/ab67706c0000d72c1f1e87093fb6b880afebd054",
                        artistName = "The Beatles"
                    ),
                    WidgetsResponse.Widget.Spotify.Data.Track(
                        trackName = "Come Together",
                        albumArtUrl = "https://pickasso.spotifycdn.com/image/ab67706c0000d72c1f1e87093fb6b880afebd054",
                        artistName = "The Beatles"
                    ),
                    WidgetsResponse.Widget.Spotify.Data.Track(
                        trackName = "Yesterday",
                        albumArtUrl = "https://pickasso.spotifycdn.com/image/ab67706c0000d72c1f1e87093fb6b880afebd054",
                        artistName = "The Beatles"
                    )
                ),
                pagerState = PagerState(0)
            )
        }
    }
}
