package com.galrotro.java.util

import android.graphics.Color

/**
 * The colour of a "#RRGGBB" / "#AARRGGBB" string, or null when it is missing or not a colour.
 */
fun String?.toColorIntOrNull(): Int? = this?.let {
    try {
        // A missing '#' is added, so "FF0000" parses like "#FF0000".
        Color.parseColor(if (it.startsWith("#")) it else "#$it")
    } catch (e: IllegalArgumentException) {
        null
    }
}
