/*
 * Draws a play/pause button as an icon centred over a circular progress ring, and passes state
 * changes to the caller both on tap and when the ring's animation ends. The composable asks the
 * State helpers for the icon, the next state on tap and whether to animate. getAnimationData then
 * turns the state and the played and remaining milliseconds into the ring's start, target,
 * duration and easing. The button keeps no playback state of its own, so the caller must send back
 * new PlayPause data for it to change.
 */
package com.galrotro.android.dayofevent.widgets.spotify.compose

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.galrotro.android.dayofevent.widgets.spotify.R
import com.galrotro.android.dayofevent.widgets.spotify.compose.PlayPause.State
import com.galrotro.android.dayofevent.widgets.spotify.compose.PlayPause.State.Companion.getAnimationCallbackState
import com.galrotro.android.dayofevent.widgets.spotify.compose.PlayPause.State.Companion.getIconResId
import com.galrotro.android.dayofevent.widgets.spotify.compose.PlayPause.State.Companion.getOnClickState
import com.galrotro.android.dayofevent.widgets.spotify.compose.PlayPause.State.Companion.shouldRunAnimation
import com.galrotro.android.design.abi.theme.DesignSystemTheme
import com.galrotro.android.design.compose.preview.SgPreview

import kotlin.math.roundToInt

@Composable
internal fun MusicPlayerPlayButtonView(
    data: PlayPause,
    iconSize: Dp,
    modifier: Modifier = Modifier,
    onClick: (state: PlayPause.State) -> Unit
) {
    val iconResId = data.state.getIconResId()
    // Remembered so the same source survives recomposition; with indication set to null, a tap
    // shows no ripple.
    val source = remember { MutableInteractionSource() }

    val onClickAction: () -> Unit = remember(data, onClick) {
        {
            // The lambda is rebuilt only when data or onClick changes, so it always reads the
            // current state; a null next state makes the tap do nothing.
            val onClickState = data.state.getOnClickState()
            if (onClickState != null) {
                onClick(onClickState)
            }
        }
    }

    Box(
        modifier = modifier.clickable(
            interactionSource = source,
            indication = null,
            onClick = onClickAction
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The ring is drawn first and the icon is laid on top of it, because Box stacks its
        // children in order.
        AnimatedCircularProgressIndicator(
            progressBarColor = DesignSystemTheme.colors.backgroundPrimary,
            progressBarDiameter = dimensionResource(id = R.dimen.sg_spotify_progress_bar_diameter),
            indicatorThickness = dimensionResource(id = R.dimen.sg_circular_progress_bar_thickness),
            shadowAlpha = 0.4f,
            shouldRunAnimation = data.state.shouldRunAnimation(),
            data = getAnimationData(data = data, onClick = onClick)
        )

        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            modifier = Modifier
                .size(iconSize)
                .align(Alignment.Center),
            tint = DesignSystemTheme.colors.backgroundPrimary
        )
    }
}

private fun getAnimationData(
    data: PlayPause,
    onClick: (state: State) -> Unit
): AnimationData {
    val startPercent = data.calculateStartPercentCompleted()
    // When the state has no follow-up state, an empty lambda is used, so the ring always gets a
    // callback it can run.
    val animationCallback = data.state.getAnimationCallbackState()
        ?.let { state -> { onClick(state) } }
        ?: {}

    return when (data.state) {
        // Fills from the played share to full over the remaining time; for example, 19,000 ms
        // played and 1,000 ms left starts at 0.95 and fills over 1,000 ms.
        State.PLAYING -> {
            AnimationData(
                startProgressAmount = startPercent,
                targetProgressAmount = 1f,
                remainingAnimationMs = data.msLeftInProgress,
                isSequentialAnimation = false,
                animationCallback = animationCallback
            )
        }
        // Target equals start with zero duration, so the ring only shows the current position;
        // only INITIAL is marked sequential.
        State.INITIAL, State.INITIAL_RECYCLED, State.PAUSED -> {
            AnimationData(
                startProgressAmount = startPercent,
                targetProgressAmount = startPercent,
                remainingAnimationMs = 0,
                isSequentialAnimation = data.state == State.INITIAL,
                animationCallback = animationCallback
            )
        }
        State.REWIND_TO_START -> {
            AnimationData(
                startProgressAmount = startPercent,
                targetProgressAmount = 0f,
                remainingAnimationMs = (FLOW_BACK_ANIMATION_MS * startPercent).roundToInt(),
                isSequentialAnimation = false,
                animationCallback = animationCallback,
                animationEasingType = LinearOutSlowInEasing
            )
        }
    }
}

/**
 * Duration in milliseconds for rewinding a completely full ring to empty.
 */
const val FLOW_BACK_ANIMATION_MS = 1_000

// Share of the track already played; without progress info, INITIAL counts as full and everything else as empty.
private fun PlayPause.calculateStartPercentCompleted(): Float {
    // Both values must be positive, which also keeps the divisor above zero; for example, 19,000 /
    // (19,000 + 1,000) gives 0.95.
    return if (msLeftInProgress > 0 && msCompletedAmount > 0) {
        msCompletedAmount.toFloat() / (msCompletedAmount + msLeftInProgress)
    } else {
        if (state == State.INITIAL) {
            1f
        } else {
            0f
        }
    }
}

@SgPreview
@Composable
fun PausedStatePreview() {
    SgPreview {
        MusicPlayerPlayButtonView(
            iconSize = 24.dp,
            data = PlayPause(state = State.PAUSED, msLeftInProgress = 0, msCompletedAmount = 0),
            onClick = {},
            modifier = Modifier.padding(12.dp)
        )
    }
}

@SgPreview
@Composable
fun PlayingStatePreview() {
    SgPreview {
        MusicPlayerPlayButtonView(
            iconSize = 24.dp,
            data = PlayPause(state = State.PLAYING, msLeftInProgress = 1_000, msCompletedAmount = 19_000),
            onClick = {},
            modifier = Modifier.padding(12.dp)
        )
    }
}
