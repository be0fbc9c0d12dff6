package com.vallavel.alliance.sys.extensions

import com.google.android.material.slider.Slider

/** Sets the value kept within the slider's range (Slider throws for a value outside it). */
fun Slider.safeSetValue(value: Float) {
    // For example, with range 0..10, 12 sets 10 and -1 sets 0.
    this.value = value.coerceIn(valueFrom, valueTo)
}
