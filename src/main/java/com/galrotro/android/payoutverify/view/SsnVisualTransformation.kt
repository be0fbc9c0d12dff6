/*
 * Shows a raw SSN entry as masked groups while the field's underlying text stays unmasked. filter
 * masks every character but the last, then inserts bullet separators after the third and fifth raw
 * characters, and supplies an offset mapping between the raw and the longer displayed text. Two
 * instances are equal when their mask characters match.
 */
package com.galrotro.android.payoutverify.view

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Formats raw text as an SSN, masking every character but the last.
 */
internal class SsnVisualTransformation(val mask: Char = '\u2022') : VisualTransformation {
  override fun filter(text: AnnotatedString): TransformedText {
    val length = text.text.length
    val masked = StringBuilder()
    masked.append(obfuscateAllButLast(text, length))

    // For example, "123456789" becomes eight masks plus "9". Inserting at 3 and then at 8 (3
    // masks, a separator, 2 masks) gives groups of 3, 2 and 4, which is 15 characters in all. The
    // separators always use a bullet, whatever the mask is.
    if (length > 3) {
      masked.insert(3, " • ")
    }

    if (length > 5) {
      masked.insert(8, " • ")
    }

    val maskedText = masked.toString()

    return TransformedText(
      text = AnnotatedString(maskedText),
      offsetMapping =
      object : OffsetMapping {
        // Every raw offset maps to the end of the masked text, so the cursor sits after the last
        // character.
        override fun originalToTransformed(offset: Int): Int =
          maskedText.length

        // The offset is clamped to the raw length because the masked text can be up to 6
        // characters longer than the input.
        override fun transformedToOriginal(offset: Int): Int =
          offset.coerceAtMost(length)
      },
    )
  }

  private fun obfuscateAllButLast(string: AnnotatedString, i: Int): String =
    when {
      // last() would throw on an empty field, so a zero length returns an empty string.
      i > 0 -> mask.toString().repeat(i - 1) + string.last()
      else -> ""
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SsnVisualTransformation) return false

    if (mask != other.mask) return false

    return true
  }

  override fun hashCode(): Int = mask.hashCode()
}
