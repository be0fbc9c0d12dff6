package com.galrotro.android.ui

import androidx.annotation.StyleRes

/**
 * The theme that the SDK's screens wrap their context in; set when the SDK is built.
 */
object SdkTheme {
    /**
     * 0 means unset; no style resource has id 0.
     */
    @StyleRes
    var theme: Int = 0

    @StyleRes
    fun requireTheme(): Int = theme.takeIf { it != 0 } ?: throw IllegalStateException("The SDK theme is not set")
}
