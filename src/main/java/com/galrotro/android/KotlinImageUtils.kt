/*
 * Rewrites an image URL whose last segment is a WIDTHxHEIGHT image file name, putting in the
 * requested size snapped to a step chosen by that size; a URL that does not match, or a
 * non-positive size, comes back unchanged.
 */
package com.galrotro.android

import com.galrotro.kotlin.extensions.digitCount
import com.galrotro.kotlin.extensions.roundDownToNearestMultiple
import com.galrotro.kotlin.extensions.roundUpToNearestMultiple
import kotlin.text.Regex

/**
 * Matches a whole segment with optional spaces; the third group holds the extension, and the slash
 * kept at the segment's start is allowed by the dimension class.
 */
private val imageDimensRegex by lazy {
    val whitespace = "\\x20" // \x20 means 'space' character
    val regexDescription = "([/0-9]+x[/0-9]+)" // [/0-9]+x[/0-9]+ means any valid dimension characters
    val jointStartSimple = "\\." // "." is special character, \\. means literal "."
    val fileTypes = "(jpg|jpeg|gif|png|bmp)" // valid image types
    val fileTypesCapture = "($fileTypes)" // (jpg|jpeg|gif|png|bmp) means valid image types

    Regex("^$whitespace*$regexDescription$jointStartSimple$fileTypesCapture$whitespace*$")
}

fun String.plotServiceUrl(widthPx: Int, heightPx: Int): String {
    val separatorIndex = indexOfLast { it == '/' }

    // Keeps the slash in the segment; the coercion stops substring(-1) when there is no slash.
    val lastSegment = substring(separatorIndex.coerceAtLeast(0))

    val matched = imageDimensRegex.matchEntire(lastSegment)
        ?.destructured
        ?.takeIf { separatorIndex > -1 && widthPx > 0 && heightPx > 0 }

    return matched
        ?.let { (_, _, type) ->
            val multipleWidth = widthPx.toValidPlotMultiple()
            val multipleHeight = heightPx.toValidPlotMultiple()

            // Rounds to the nearer step: 130 with step 50 leaves 30, which is not under 25, so it
            // rounds up.
            val roundedWidth = if (widthPx % multipleWidth < multipleWidth / 2) {
                widthPx.roundDownToNearestMultiple(multipleWidth)
            } else {
                widthPx.roundUpToNearestMultiple(multipleWidth)
            }
            val roundedHeight = if (heightPx % multipleHeight < multipleHeight / 2) {
                heightPx.roundDownToNearestMultiple(multipleHeight)
            } else {
                heightPx.roundUpToNearestMultiple(multipleHeight)
            }

            // Catches small sizes that round down to zero.
            if (roundedWidth <= 0 || roundedHeight <= 0) {
                return@let this
            }

            val base = this.substring(0, separatorIndex)
            "$base/${roundedWidth}x${roundedHeight}.$type"
        }
        ?: this
}

fun Number.toValidPlotMultiple(): Long = when (this.digitCount) {
    2 -> 25
    3 -> 50
    else -> 100
}
