/*
 * Holds one composable lambda that renders the open-app button with 10 dp padding. Its click
 * handler is empty, so tapping the button in this rendering does nothing.
 */
package com.galrotro.android.dayofevent.widgets.spotify.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$SpotifyOpenAppButtonKt` {
  internal var lambda_1: (Composer, Int) -> (Unit) = composableLambdaInstance(-1238763565, false, @Composable {
     SpotifyOpenAppButton(
        modifier = Modifier.padding(10.dp),
        onClick = {}
      )
    }) as (Composer, Int) -> Unit

}
