package com.galrotro.domain.view.extensions

import android.graphics.Paint
import kotlin.math.roundToInt

/** Sets the paint's alpha from a fraction, 0 (transparent) to 1 (opaque). */
fun Paint.setAlpha(alpha: Float) {
    // A fraction of 0.5 gives 128 (127.5 rounded) and 0.2 gives 51.
    this.alpha = (alpha * 255).roundToInt()
}
