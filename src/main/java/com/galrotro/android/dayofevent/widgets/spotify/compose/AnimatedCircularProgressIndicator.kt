/*
 * Draws a circular progress ring whose fill animates from a start amount toward a target amount,
 * with an optional translucent full ring in the same colour. The animated value lives in a
 * remembered AnimationState that the indicator reads. An effect keyed on the animation data drives
 * that state toward the target and then runs the callback. Three previews show a static ring, a
 * running ring and a ring without the translucent track.
 */
package com.galrotro.android.dayofevent.widgets.spotify.compose

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galrotro.android.design.compose.preview.SgPreview

/**
 * Progress comes only from animationState, so with shouldRunAnimation false the ring stays at
 * startProgressAmount. The state is remembered without a key, so a new data value does not reset
 * it, and the next animation starts from wherever the last one stopped.
 */
@Composable
internal fun AnimatedCircularProgressIndicator(
    progressBarColor: Color,
    shadowAlpha: Float,
    indicatorThickness: Dp = ProgressIndicatorDefaults.StrokeWidth,
    progressBarDiameter: Dp,
    data: AnimationData,
    shouldRunAnimation: Boolean = false,
) {
    // initialize the value with startProgressAmount
    // so it can be set on the first frame of the animation
    val animationState = remember { AnimationState(data.startProgressAmount) }

    // A zero or negative alpha skips the Canvas entirely rather than drawing an invisible ring.
    if (shadowAlpha > 0f) {
        // Stroke needs pixels, so the Dp thickness is converted with the current density here,
        // during composition.
        val progressPaintStroke = with(LocalDensity.current) {
            Stroke(width = indicatorThickness.toPx(), cap = StrokeCap.Round)
        }

        Canvas(modifier = Modifier.size(progressBarDiameter)) {
            val strokeThickness = progressPaintStroke.width
            // Insetting by half the stroke keeps it inside the canvas: with 48 px across and a 4
            // px stroke, the radius is 24 − 2 = 22, so the stroke's outer edge lands exactly at
            // 24.
            val circleRadius = size.minDimension / 2f - strokeThickness / 2

            // drawing background element
            drawCircle(
                radius = circleRadius,
                color = progressBarColor,
                alpha = shadowAlpha,
                style = progressPaintStroke,
            )
        }
    }

    CircularProgressIndicator(
        progress = animationState.value,
        modifier = Modifier
            .clip(CircleShape) // applies inverse mask around circular progress
            .then(Modifier.size(progressBarDiameter)),
        color = progressBarColor,
        strokeWidth = indicatorThickness,
    )

    // The effect restarts only when data stops being equal to the previous key, and a restart
    // cancels any running animation. Changing shouldRunAnimation alone does not relaunch it.
    LaunchedEffect(data) {
        if (!shouldRunAnimation) {
            return@LaunchedEffect
        }

        // Run the animation towards the target
        animationState.animateTo(
            targetValue = data.targetProgressAmount,
            animationSpec = tween(
                durationMillis = data.remainingAnimationMs,
                easing = data.animationEasingType,
            ),
            sequentialAnimation = data.isSequentialAnimation,
        )

        // Lambdas compare by reference, so this is true unless the very same empty lambda instance
        // is passed; a fresh `{}` default still counts as a callback. animateTo suspends until the
        // animation ends, so the callback runs as it ends.
        if (data.animationCallback != {}) {
            // If the effect is cancelled mid-animation, animateTo throws CancellationException, so
            // the callback is skipped and fires only after the target is reached.
            data.animationCallback()
        }
    }
}

@Preview(name = "Static Progress Bar")
@Composable
fun StaticCircularProgressBarPreview() {
    // shouldRunAnimation is left false, so the ring shows a fixed 0 and the target, duration and
    // easing go unused.
    SgPreview {
        // simulate a progress bar with no animation
        AnimatedCircularProgressIndicator(
            progressBarColor = Color.Green,
            shadowAlpha = 0.33F,
            progressBarDiameter = 48.dp,
            data = AnimationData(
                startProgressAmount = 0F,
                targetProgressAmount = .3F,
                remainingAnimationMs = 30_000,
                isSequentialAnimation = false,
                animationEasingType = LinearEasing,
                animationCallback = {},
            ),
        )
    }
}

@Preview(name = "Running Progress Bar")
@Composable
fun RunningCircularProgressBarPreview() {
    // A linear tween from 0.4 to 0.6 over 18 000 ms moves the fill by 0.1 every 9 seconds.
    SgPreview {
        // simulate a progress bar running animation
        AnimatedCircularProgressIndicator(
            progressBarColor = Color.Green,
            shadowAlpha = 0.33F,
            progressBarDiameter = 48.dp,
            data = AnimationData(
                startProgressAmount = .4F,
                targetProgressAmount = .6F,
                remainingAnimationMs = 18_000,
                isSequentialAnimation = false,
                animationEasingType = LinearEasing,
                animationCallback = {},
            ),
            shouldRunAnimation = true,
        )
    }
}

@Preview(name = "No Progress Bar Shadow")
@Composable
fun CircularProgressBarNoShadowPreview() {
    // Alpha 0 takes the skip branch, so only the indicator is drawn.
    SgPreview {
        // simulate a progress bar with no shadow
        AnimatedCircularProgressIndicator(
            progressBarColor = Color.Green,
            shadowAlpha = 0F,
            progressBarDiameter = 48.dp,
            data = AnimationData(
                startProgressAmount = 0F,
                targetProgressAmount = .6F,
                remainingAnimationMs = 30_000,
                isSequentialAnimation = false,
                animationEasingType = LinearEasing,
                animationCallback = {},
            ),
        )
    }
}
