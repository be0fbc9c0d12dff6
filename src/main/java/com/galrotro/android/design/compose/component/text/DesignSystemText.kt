/*
 * Renders text in the design system's styles. The String overload merges the chosen colour into
 * the style's TextStyle, while the AnnotatedString overload applies only a colour.
 * buildDesignSystemAnnotatedText collects spans through a builder and joins them into one
 * AnnotatedString under a single span style.
 */
package com.galrotro.android.design.compose.component.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import com.galrotro.android.design.abi.theme.DesignSystemTypography

/** A text in one of the design system's styles and text colours. */
@Composable
fun DesignSystemText(
    text: String,
    modifier: Modifier = Modifier,
    style: DesignSystemTypography.Style = DesignSystemTypography.Style.Text2,
    color: DesignSystemTypography.Color = DesignSystemTypography.Color.Primary,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
) {
    Text(
        text = text, modifier = modifier, style = style.textStyle.copy(color = color.color), textAlign = textAlign,
        overflow = overflow, maxLines = maxLines,
    )
}

/** A text built of spans ([buildDesignSystemAnnotatedText]). */
@Composable
fun DesignSystemText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: DesignSystemTypography.Color = DesignSystemTypography.Color.Primary,
) {
    // No style is passed here, so size and weight come from the annotated text's own span styles
    // or from Text's default style.
    Text(text = text, modifier = modifier, color = color.color)
}

/** Builds a text of spans, all in [style]. */
@Composable
fun buildDesignSystemAnnotatedText(
    style: DesignSystemTypography.Style,
    spans: @Composable DesignSystemSpan.Builder.() -> Unit,
): AnnotatedString {
    val builder = DesignSystemSpan.Builder()
    // All spans are collected before the string is built, so the text follows the order of the
    // Text calls in the block.
    builder.spans()
    return buildAnnotatedString {
        // Every span gets the same style, and an empty block yields an empty string.
        withStyle(style.textStyle.toSpanStyle()) { builder.spans.forEach { append(it.text) } }
    }
}

/** A part of a design system text. */
class DesignSystemSpan(val text: String) {
    class Builder {
        internal val spans = mutableListOf<DesignSystemSpan>()

        fun Text(text: String) {
            spans += DesignSystemSpan(text)
        }
    }
}
