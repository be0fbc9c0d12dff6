/*
 * Holds two composable lambdas that render the next/previous button with a no-op click handler.
 * The size comes from the sg_next_song_icon_size dimension, read while the lambda composes. One
 * case is hidden and one is visible.
 */
package com.galrotro.android.dayofevent.widgets.spotify.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.dimensionResource
import com.galrotro.android.dayofevent.widgets.spotify.R

object `ComposableSingletons$MusicPlayerNextPrevButtonKt` {
  /**
   * Pairs visible false with LEFT, while lambda_2 pairs visible true with RIGHT. No case shows a
   * visible left or hidden right button.
   */
  internal var lambda_1: (Composer, Int) -> (Unit) = composableLambdaInstance(-2044471476, false, @Composable {
     MusicPlayerNextPrevButton(
        visible = false,
        direction = PlayButtonDirection.LEFT,
        size = dimensionResource(id = R.dimen.sg_next_song_icon_size),
        onClick = {}
      )
    }) as (Composer, Int) -> Unit

  internal var lambda_2: (Composer, Int) -> (Unit) = composableLambdaInstance(283702085, false, @Composable {
     MusicPlayerNextPrevButton(
        visible = true,
        direction = PlayButtonDirection.RIGHT,
        size = dimensionResource(id = R.dimen.sg_next_song_icon_size),
        onClick = {}
      )
    }) as (Composer, Int) -> Unit

}
