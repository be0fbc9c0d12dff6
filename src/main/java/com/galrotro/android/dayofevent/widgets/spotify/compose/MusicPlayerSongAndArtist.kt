/*
 * Shows a song title above its artist name as a centered column, each on a single line that ends
 * in an ellipsis when the text is too wide. The title uses a heading style and the artist a
 * smaller text style, both in the same colour, with a fixed 4.dp gap between them. The preview
 * functions render it inside SgPreview with short, long, partly empty, fully empty and overflowing
 * inputs.
 */
package com.galrotro.android.dayofevent.widgets.spotify.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.galrotro.android.design.abi.theme.DesignSystemTypography
import com.galrotro.android.design.compose.component.text.DesignSystemText
import com.galrotro.android.design.compose.preview.SgPreview

@Composable
internal fun MusicPlayerSongAndArtist(
    songName: String,
    artistName: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied before fillMaxWidth, so a width the caller sets, such as
    // 130.dp in the overflow preview, still limits the column.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A maxLines of 1 with ellipsis cuts a long title short instead of wrapping it onto more
        // lines.
        DesignSystemText(
            text = songName,
            style = DesignSystemTypography.Style.Heading4,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            color = DesignSystemTypography.Color.PrimaryAlt,
            maxLines = 1,
        )
        // No branch skips the gap or the artist text, so both are laid out even for empty strings.
        Spacer(modifier = Modifier.height(4.dp))
        DesignSystemText(
            text = artistName,
            style = DesignSystemTypography.Style.Text2,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            color = DesignSystemTypography.Color.PrimaryAlt,
            maxLines = 1,
        )
    }
}

@Preview(showBackground = true)
@Composable
fun SongAndArtistPreview() {
    SgPreview { MusicPlayerSongAndArtist(songName = "Baby Please Don't Go", artistName = "AC/DC") }
}

@Preview(showBackground = true)
@Composable
fun SongAndArtistLongNamesPreview() {
    SgPreview { MusicPlayerSongAndArtist(songName = "Cruise - Dance Mix", artistName = "Florida-Georgia Line (featuring Tim McGraw)") }
}

@Preview(showBackground = true)
@Composable
fun OnlySongNamePreview() {
    SgPreview { MusicPlayerSongAndArtist(songName = "Baby Please Don't Go", artistName = "") }
}

@Preview(showBackground = true)
@Composable
fun BothEmptyShouldHaveTheSameHeightPreview() {
    // Both strings are empty, to compare this block's height with the filled previews.
    SgPreview { MusicPlayerSongAndArtist(songName = "", artistName = "") }
}

@Preview(showBackground = true)
@Composable
fun OverflowShouldEllipsizePreview() {
    SgPreview {
        MusicPlayerSongAndArtist(
            songName = "Baby Please Don't Go Baby Please Don't Go Baby Please Don't Go Baby Please Don't Go",
            artistName = "AC/DC Concert 2017 featuring Tim McGraw",
            modifier = Modifier.width(130.dp),
        )
    }
}
