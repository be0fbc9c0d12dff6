/*
 * Renders a layer in two nested layouts. The outer Layout carries the layer's modifier data. The
 * inner LayerBoxLayout gets a modifier chain built by OffsetModifier and then ActionModifier. Both
 * layouts use SimpleMeasurePolicy.
 */
package io.rover.sdk.experiences.rich.compose.ui.layers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import io.rover.sdk.experiences.rich.compose.ui.modifiers.ActionModifier
import io.rover.sdk.experiences.rich.compose.ui.modifiers.LayerModifiers
import io.rover.sdk.experiences.rich.compose.ui.modifiers.OffsetModifier
import io.rover.sdk.experiences.rich.compose.ui.modifiers.setLayerModifierData
import io.rover.sdk.experiences.rich.compose.ui.utils.SimpleMeasurePolicy

@Composable
fun LayerBox(
    layerModifiers: LayerModifiers,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // A missing layout priority is stored as 0.
    val layoutModifier = modifier.setLayerModifierData(
        layoutPriority = layerModifiers.layoutPriority ?: 0,
        debugNode = layerModifiers.debugNode
    )

    Layout(
        content = {
            OffsetModifier(
                layerModifiers.offset,
                modifier = Modifier
            ) { offsetModifier ->
                ActionModifier(
                    layerModifiers.action,
                    modifier = offsetModifier
                ) { actionModifier ->
                    LayerBoxLayout(layerModifiers, content, actionModifier)
                }
            }
        },
        modifier = layoutModifier,
        measurePolicy = SimpleMeasurePolicy()
    )
}
