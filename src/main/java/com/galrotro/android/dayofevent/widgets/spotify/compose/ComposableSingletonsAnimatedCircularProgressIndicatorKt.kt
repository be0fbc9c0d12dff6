/*
 * Holds three ready-made composable lambdas. Each renders the circular progress indicator at 60 dp
 * in the theme's primary background color. Each passes AnimationData starting at zero progress
 * with an empty callback. They differ only in stroke width, target progress and remaining
 * animation time, giving one case with no time left and two timed ones.
 */
package com.galrotro.android.dayofevent.widgets.spotify.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.dp
import com.galrotro.android.design.abi.theme.DesignSystemTheme

object `ComposableSingletons$AnimatedCircularProgressIndicatorKt` {
  /**
   * Targets 0.8 with remainingAnimationMs of 0, the case where no animation time is left.
   */
  internal var lambda_1: (Composer, Int) -> (Unit) = composableLambdaInstance(1528707633, false, @Composable {
     AnimatedCircularProgressIndicator(
        strokeColor = DesignSystemTheme.colors.backgroundPrimary,
        strokeWidth = 0.3f,
        size = 60.dp,
        animationData = AnimationData(
          startProgressAmount = 0f,
          targetProgressAmount = 0.8f,
          remainingAnimationMs = 0,
          false,
          animationCallback = {}
        )
      )
    }) as (Composer, Int) -> Unit

  /**
   * Targets 0.5 over 5000 ms with stroke width 0.3f. The next lambda differs from this one only in
   * stroke width.
   */
  internal var lambda_2: (Composer, Int) -> (Unit) = composableLambdaInstance(-543860456, false, @Composable {
     AnimatedCircularProgressIndicator(
        strokeColor = DesignSystemTheme.colors.backgroundPrimary,
        strokeWidth = 0.3f,
        size = 60.dp,
        animationData = AnimationData(
          startProgressAmount = 0f,
          targetProgressAmount = 0.5f,
          remainingAnimationMs = 5000,
          false,
          animationCallback = {}
        )
      )
    }) as (Composer, Int) -> Unit

  /**
   * Stroke width 0f, the zero-width edge case, with the same animation data as lambda_2.
   */
  internal var lambda_3: (Composer, Int) -> (Unit) = composableLambdaInstance(1784696802, false, @Composable {
     AnimatedCircularProgressIndicator(
        strokeColor = DesignSystemTheme.colors.backgroundPrimary,
        strokeWidth = 0f,
        size = 60.dp,
        animationData = AnimationData(
          startProgressAmount = 0f,
          targetProgressAmount = 0.5f,
          remainingAnimationMs = 5000,
          false,
          animationCallback = {}
        )
      )
    }) as (Composer, Int) -> Unit

}
