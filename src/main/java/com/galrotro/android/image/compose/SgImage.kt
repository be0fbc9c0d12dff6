/*
 * Shows a remote image in Compose. A produced state starts as null and is filled by loading the
 * url on the IO dispatcher through a shared SgImageLoader. The composable then draws the loaded
 * bitmap, or else the placeholder.
 */
package com.galrotro.android.image.compose

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import com.galrotro.android.image.core.SgImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One loader serves every SgImage in the process; get() runs on the calling coroutine's thread,
 * not on the loader's executor.
 */
private val loader = SgImageLoader()

/** The image at [url], loaded off the main thread; [placeholder] shows until it is read (or if it can't be). */
@Composable
fun SgImage(
    url: String?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    placeholder: Painter? = null,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // Keyed on url: a new url restarts the producer, and the earlier image stays shown until the
    // new value is set.
    val image by produceState<ImageBitmap?>(null, url) {
        // A null url gives null; runCatching turns any failure to open or decode into null as
        // well.
        value = url?.let { withContext(Dispatchers.IO) { runCatching { loader.load(it).get().asImageBitmap() }.getOrNull() } }
    }
    // With neither an image nor a placeholder, nothing is composed at all.
    val painter = image?.let { BitmapPainter(it) } ?: placeholder ?: return
    Image(painter = painter, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
}
