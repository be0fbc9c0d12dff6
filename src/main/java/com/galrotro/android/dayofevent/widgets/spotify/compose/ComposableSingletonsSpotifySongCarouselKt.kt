/*
 * Holds one composable lambda that renders the song carousel from MOCK_TRACKS. It uses a pager
 * state remembered when the lambda composes and a plain Modifier with no padding or size.
 */
package com.galrotro.android.dayofevent.widgets.spotify.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState

@OptIn(ExperimentalPagerApi::class)
object `ComposableSingletons$SpotifySongCarouselKt` {
  internal var lambda_1: (Composer, Int) -> (Unit) = composableLambdaInstance(-1899646192, false, @Composable {
     SpotifySongCarousel(
        tracks = MOCK_TRACKS,
        pagerState = rememberPagerState(),
        modifier = Modifier
      )
    }) as (Composer, Int) -> Unit

}
