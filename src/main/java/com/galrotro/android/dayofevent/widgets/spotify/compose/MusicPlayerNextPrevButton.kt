/*
 * Draws one skip button of the music player, built from a single next-song drawable for both
 * directions.
 */
package com.galrotro.android.dayofevent.widgets.spotify.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.galrotro.android.dayofevent.widgets.spotify.R
import com.galrotro.android.design.abi.theme.DesignSystemTheme

/**
 * The music bar's skip button: the skip icon, mirrored for [PlayButtonDirection.RIGHT]; a disabled
 * button shows dimmed and takes no tap.
 */
@Composable
internal fun MusicPlayerNextPrevButton(
    enabled: Boolean,
    direction: PlayButtonDirection,
    size: Dp,
    onClick: () -> Unit,
) {
    // A horizontal scale of -1 flips the icon for RIGHT, and any other direction keeps it as
    // drawn. Disabled means 40% opacity and a turned-off clickable, so onClick is never called.
    // The tint is backgroundPrimary, which DesignSystemTheme sets to white.
    Icon(
        painter = painterResource(id = R.drawable.sg_ic_next_song),
        contentDescription = null,
        modifier = Modifier
            .size(size)
            .scale(scaleX = if (direction == PlayButtonDirection.RIGHT) -1f else 1f, scaleY = 1f)
            .alpha(if (enabled) 1f else 0.4f)
            .clickable(enabled = enabled, onClick = onClick),
        tint = DesignSystemTheme.colors.backgroundPrimary,
    )
}
