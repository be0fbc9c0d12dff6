/*
 * Bundles one progress animation's settings: start and target amounts, remaining milliseconds, a
 * sequential flag, easing and a callback.
 */
package com.galrotro.android.dayofevent.widgets.spotify.compose

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing

/**
 * Easing defaults to LinearEasing when omitted; generated equality also compares the callback
 * lambda.
 */
internal data class AnimationData(
    val startProgressAmount: Float,
    val targetProgressAmount: Float,
    val remainingAnimationMs: Int,
    val isSequentialAnimation: Boolean,
    val animationEasingType: Easing = LinearEasing,
    val animationCallback: () -> Unit
)
