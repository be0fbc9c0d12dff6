/*
 * Enum with exactly two values, naming a left or right direction.
 */
package com.galrotro.android.dayofevent.widgets.spotify.compose

internal enum class PlayButtonDirection {
    LEFT, RIGHT
}
