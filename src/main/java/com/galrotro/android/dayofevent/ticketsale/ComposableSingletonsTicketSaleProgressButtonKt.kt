/*
 * Holds one composable lambda that lays out a centered circular progress indicator in a full-width
 * row, run inside an animated-visibility scope. As a val on an object, it is created once and the
 * same instance is shared by every use.
 */
package com.galrotro.android.dayofevent.ticketsale

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import com.galrotro.android.design.abi.theme.DesignSystemTheme

/**
 * The hyphenated backtick property name breaks the naming rules, so those lint checks are turned
 * off.
 */
@Suppress(
    "ObjectPropertyName",
    "ktlint:standard:property-naming"
)
internal object ComposableSingletonsTicketSaleProgressButtonKt {
    // Progress content shown inside the button while a sale is in flight
    val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit = {
        Row(
            modifier = Modifier
                .heightIn(min = dimensionResource(id = R.dimen.sg_min_touch_size))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The spinner takes its own size from a dimension, while the row's minimum height
            // keeps a touch-sized footprint.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.sg_progress_button_progress_height)),
                color = DesignSystemTheme.colors.textPrimaryAlt,
            )
        }
    }
}
