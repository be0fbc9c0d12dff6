/*
 * Renders the label text through DesignSystemText in the given color, taking its style from
 * mutable state so that another handler can change it.
 */
package com.galrotro.android.payoutverify.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galrotro.android.design.abi.theme.DesignSystemTypography
import com.galrotro.android.design.compose.component.text.DesignSystemText

/**
 * @param label The label to display.
 */
@Composable
internal fun AccountNumberFieldEditLabel(
  label: String,
  labelColor: DesignSystemTypography.Color,
  textStyle: MutableState<DesignSystemTypography.Style>
) {
  // Reading textStyle.value here makes this composable recompose whenever the shared style state
  // changes.
  DesignSystemText(
    style = textStyle.value,
    text = label,
    color = labelColor
  )
}
