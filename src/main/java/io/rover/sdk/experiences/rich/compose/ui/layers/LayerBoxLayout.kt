/*
 * Lays out a layer's content with SimpleMeasurePolicy, passing it a measure trace label when the
 * layer has a debug node.
 */
package io.rover.sdk.experiences.rich.compose.ui.layers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import io.rover.sdk.experiences.rich.compose.ui.modifiers.LayerModifiers
import io.rover.sdk.experiences.rich.compose.ui.utils.SimpleMeasurePolicy

@Composable
internal fun LayerBoxLayout(
    layerModifiers: LayerModifiers,
    content: @Composable () -> Unit,
    modifier: Modifier
) {
    // For a debug node described as "Text", the label is "Text::measure". Without a debug node it
    // is null.
    val measureTrace = layerModifiers.debugNode?.let { it.description + "::measure" }
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = SimpleMeasurePolicy(measureTrace)
    )
}
