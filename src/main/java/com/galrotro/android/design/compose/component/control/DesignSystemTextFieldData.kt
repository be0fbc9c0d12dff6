/*
 * Bundles a text field's background colour, border colour and border width into one private value.
 */
package com.galrotro.android.design.compose.component.control

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

private data class DesignSystemTextFieldData(
  val backgroundColor: Color,
  val borderColor: Color,
  val borderWidth: Dp,
)
