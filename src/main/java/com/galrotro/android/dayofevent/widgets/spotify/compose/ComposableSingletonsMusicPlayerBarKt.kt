/*
 * Holds one composable lambda that renders the music player bar for five tracks in the paused
 * state. It uses a pager state remembered when the lambda composes and passes null for both
 * trailing arguments.
 */
package com.galrotro.android.dayofevent.widgets.spotify.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState

@OptIn(ExperimentalPagerApi::class)
object `ComposableSingletons$MusicPlayerBarKt` {
  internal var lambda_1: (Composer, Int) -> (Unit) = composableLambdaInstance(-1218898134, false, @Composable {
     // positionMs of 20000 is past durationMs of 10000, so this case has a position beyond the
     // duration.
     MusicPlayerBar(
        data = PlayPause(
          durationMs = 10000,
          positionMs = 20000,
          state = PlayPause.State.PAUSED
        ),
        pagerState = rememberPagerState(),
        numOfTracks = 5,
        null,
        null
      )
    }) as (Composer, Int) -> Unit

}
