/*
 * Draws a full-width, centered row of a logo and a localized label that works as one tap target
 * calling the supplied onClick. A second composable renders that button with a no-op handler for
 * previewing.
 */
package com.galrotro.android.dayofevent.widgets.spotify.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galrotro.android.dayofevent.widgets.spotify.R
import com.galrotro.android.design.abi.theme.DesignSystemTypography
import com.galrotro.android.design.compose.component.text.DesignSystemText
import com.galrotro.android.design.compose.preview.SgPreview

@Composable
fun SpotifyOpenAppButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Remembered so the same source survives recomposition; passing it with a null indication
    // makes taps run onClick without drawing any press ripple.
    val source = remember { MutableInteractionSource() }

    // fillMaxWidth follows the caller's modifier, so the whole row width is clickable while Center
    // arrangement keeps icon and label together.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(source, null, onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the logo as decorative, leaving the text label to
        // describe the button.
        Image(
            painter = painterResource(R.drawable.ic_spotify_logo),
            modifier = Modifier
                .padding(end = 8.dp)
                .size(dimensionResource(R.dimen.sg_spotify_icon_size)),
            contentDescription = null,
        )

        DesignSystemText(
            text = stringResource(R.string.open_in_spotify),
            style = DesignSystemTypography.Style.Text1Strong,
            color = DesignSystemTypography.Color.PrimaryAlt
        )
    }
}

/**
 * The empty lambda means taps do nothing here.
 */
@Composable
fun DefaultSpotifyOpenAppPreview() = SgPreview {
    SpotifyOpenAppButton(
        onClick = {}
    )
}
