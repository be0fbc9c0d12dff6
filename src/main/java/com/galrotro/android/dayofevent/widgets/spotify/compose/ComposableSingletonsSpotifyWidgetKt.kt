/*
 * Holds one composable lambda that renders the whole widget from MOCK_TRACKS in the paused state.
 * Position equals duration at 5000 ms each, and all three trailing arguments are null.
 */
package com.galrotro.android.dayofevent.widgets.spotify.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.google.accompanist.pager.ExperimentalPagerApi

@OptIn(ExperimentalPagerApi::class)
object `ComposableSingletons$SpotifyWidgetKt` {
  internal var lambda_1: (Composer, Int) -> (Unit) = composableLambdaInstance(-1695454875, false, @Composable {
     SpotifyWidget(
        spotifyUiModel = MOCK_TRACKS,
        playPause = PlayPause(
          durationMs = 5000,
          positionMs = 5000,
          state = PlayPause.State.PAUSED
        ),
        null,
        null,
        null
      )
    }) as (Composer, Int) -> Unit

}
