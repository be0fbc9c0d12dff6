package com.galrotro.android.dayofevent.widgets.spotify.compose

import androidx.annotation.DrawableRes
import com.galrotro.android.dayofevent.widgets.spotify.R

/**
 * A PlayPause with state INITIAL_RECYCLED skips the rewind clock on its first click.
 */
data class PlayPause(
    val msCompletedAmount: Int,
    val msLeftInProgress: Int,
    val state: State,
) {
    enum class State {
        INITIAL,

        // Like INITIAL, but a click goes straight to PLAYING
        // instead of rewinding first.
        INITIAL_RECYCLED,

        PAUSED,
        PLAYING,

        // Extra state to tell us to start a clock that will
        // simulate the song completion percentage after pressing the
        // button. When the clock stops, the state will change
        // to PLAYING.
        REWIND_TO_START,

        ;

        companion object {
            @DrawableRes
            fun State.getIconResId(): Int = when (this) {
                INITIAL,
                INITIAL_RECYCLED,
                PAUSED -> R.drawable.ic_play_button

                PLAYING,
                REWIND_TO_START -> R.drawable.ic_pause_button
            }

            /**
             * The animation clock runs in every state except the two initial ones.
             */
            fun State.shouldRunAnimation(): Boolean = when (this) {
                INITIAL, INITIAL_RECYCLED -> false
                else -> true
            }

            fun State.getOnClickState(): State? = when (this) {
                // Pressing the button in an initial state will kick off a
                // "rewind" state which should run the clock all the way back
                // to the beginning.
                INITIAL -> REWIND_TO_START
                // Goes straight to PLAYING, with no rewind.
                INITIAL_RECYCLED -> PLAYING
                PAUSED -> PLAYING
                PLAYING -> PAUSED

                // Don't let the user do stuff during the rewind state.
                REWIND_TO_START -> null
            }

            /**
             * The state to switch to when the animation clock stops, or null when
             * the state needs no extra handling. Only REWIND_TO_START moves on,
             * to PLAYING.
             */
            fun State.getAnimationCallbackState(): State? = when (this) {
                // When the rewind clock stops, the button ends in PLAYING with no extra click.
                REWIND_TO_START -> PLAYING
                else -> null
            }
        }
    }
}
