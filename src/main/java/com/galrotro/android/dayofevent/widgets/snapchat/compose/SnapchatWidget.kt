/*
 * Draws a Snapchat-colored rounded card that stacks a ghost logo, an optional centered header and
 * a tappable button, and calls the caller's callback when the button is tapped. The card appears
 * only when the button text is non-null. The header is optional and only adds or removes its own
 * text and gap. Layout runs from an outer padded, clipped and colored Box into a centered Column
 * of spacers, image, header and a button Surface. A preview composable renders it with a sample
 * label and no header.
 */
package com.galrotro.android.dayofevent.widgets.snapchat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galrotro.android.dayofevent.widgets.snapchat.R
import com.galrotro.android.design.abi.theme.DesignSystemTheme
import com.galrotro.android.design.abi.theme.DesignSystemTypography
import com.galrotro.android.design.compose.component.text.DesignSystemText
import com.galrotro.android.design.compose.preview.SgPreview

/**
 * The caller's modifier goes first in the chain, before the widget's own padding, clip and
 * background, so any size it sets includes the transparent margin around the colored card.
 */
@Composable
fun SnapchatWidget(
    stickerHeader: String?,
    stickerButtonText: String?,
    modifier: Modifier = Modifier,
    onButtonClick: () -> Unit,
) {
    var cities: List<String> by remember { mutableStateOf<List<String>>(ArrayList()) }

    // With a null stickerButtonText nothing is emitted and the widget takes no space, even when a
    // header is given.
    stickerButtonText?.let { buttonText ->
        Box(
            modifier = modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.sg_rally_widget_horizontal_padding),
                    vertical = dimensionResource(R.dimen.sg_rally_widget_vertical_padding),
                )
                .clip(RoundedCornerShape(dimensionResource(R.dimen.snap_corner_clip_size)))
                .background(color = DesignSystemTheme.colors.palette.socialSnapchat),
            contentAlignment = Alignment.TopStart,
        ) {
            // The Column is pinned to the top center of the Box, and every child is centered
            // horizontally. The large spacers at the top and bottom give equal space above the
            // logo and below the button.
            Column(
                modifier = Modifier.align(Alignment.TopCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.large_padding)))
                Image(
                    painter = painterResource(id = R.drawable.ic_snap_ghost_logo),
                    contentDescription = stringResource(R.string.snapchat_ghost_icon),
                    modifier = Modifier.size(dimensionResource(R.dimen.snap_ghost_icon_size)),
                )
                // The medium spacer sits inside this let, so a null header removes both the text
                // and its gap. The logo is then followed only by the spacer before the button.
                stickerHeader?.let {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.medium_padding)))
                    // Inside the let, stickerHeader is smart-cast to non-null, so it can be passed
                    // directly as text.
                    DesignSystemText(
                        text = stickerHeader,
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(R.dimen.medium_padding),
                        ),
                        style = DesignSystemTypography.Style.Heading4,
                        textAlign = TextAlign.Center,
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.medium_padding)))
                // The interaction source is remembered so the same instance survives recomposition
                // and the ripple state is kept between frames.
                val interactionSource = remember { MutableInteractionSource() }
                // The clip comes before clickable, so the ripple is bounded by the 6dp rounded
                // shape instead of spilling into a rectangle.
                Surface(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(
                                color = DesignSystemTheme.colors.rippleHighlight,
                            ),
                            onClick = { onButtonClick() },
                        ),
                    color = DesignSystemTheme.colors.backgroundButtonPrimary,
                ) {
                    // Because the click handler is on the Surface, this text padding of 16dp by
                    // 12dp sets the size of the tappable area.
                    DesignSystemText(
                        text = buttonText,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                        style = DesignSystemTypography.Style.Text4Strong,
                        color = DesignSystemTypography.Color.PrimaryAlt,
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.large_padding)))
            }
        }
    }
}

/**
 * The preview passes a null header, so it shows only the logo and the button on the colored card.
 */
@Composable
fun DefaultSpotifyWidgetPreview() {
    SgPreview {
        SnapchatWidget(
            stickerHeader = null,
            stickerButtonText = "tell us more here",
            onButtonClick = {},
        )
    }
}
