/*
 * Holds two composable lambdas that render the play/pause button at the sg_play_pause_icon_size
 * dimension with a no-op click handler. Both use a 3000 ms duration and a 10000 ms position, so
 * only the PlayPause state differs between them.
 */
package com.galrotro.android.dayofevent.widgets.spotify.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.dimensionResource
import com.galrotro.android.dayofevent.widgets.spotify.R

object `ComposableSingletons$MusicPlayerPlayPauseButtonKt` {
  /**
   * INITIAL state. As in lambda_2, the 10000 ms position is past the 3000 ms duration.
   */
  internal var lambda_1: (Composer, Int) -> (Unit) = composableLambdaInstance(742217657, false, @Composable {
     MusicPlayerPlayButtonView(
        playState = PlayPause(
          durationMs = 3000,
          positionMs = 10000,
          state = PlayPause.State.INITIAL
        ),
        size = dimensionResource(id = R.dimen.sg_play_pause_icon_size),
        onClick = {}
      )
    }) as (Composer, Int) -> Unit

  /**
   * PLAYING state, with the same position and duration as lambda_1.
   */
  internal var lambda_2: (Composer, Int) -> (Unit) = composableLambdaInstance(-774615389, false, @Composable {
     MusicPlayerPlayButtonView(
        playState = PlayPause(
          durationMs = 3000,
          positionMs = 10000,
          state = PlayPause.State.PLAYING
        ),
        size = dimensionResource(id = R.dimen.sg_play_pause_icon_size),
        onClick = {}
      )
    }) as (Composer, Int) -> Unit

}
