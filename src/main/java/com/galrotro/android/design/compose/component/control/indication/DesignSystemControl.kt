/*
 * Wraps an indication, a ripple by default, so that controls inside the content that use
 * LocalIndication also write their press, hover and focus state into a shared configuration.
 * DesignSystemControl installs the wrapper, and the wrapper's instance method works out the state
 * before handing drawing back to the wrapped indication.
 */
package com.galrotro.android.design.compose.component.control.indication

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import com.galrotro.android.design.compose.component.control.state.DesignSystemControlConfiguration
import com.galrotro.android.design.compose.component.control.state.DesignSystemControlState

@Composable
fun DesignSystemControl(
  configuration: DesignSystemControlConfiguration = DesignSystemControlConfiguration.rememberControlConfiguration(),
  indication: Indication = rememberRipple(),
  content: @Composable () -> Unit,
) {
  // The wrapper holds the given configuration, so every control under this provider reports into
  // that one object.
  val indicationWrapper = ControlStateTrackingIndicationWrapper(
    configuration = configuration,
    indication = indication
  )

  CompositionLocalProvider(
    LocalIndication provides indicationWrapper
  ) {
    content()
  }
}

// Mirrors the interaction state into the control configuration, then delegates drawing to the wrapped indication.
private class ControlStateTrackingIndicationWrapper(
  private val configuration: DesignSystemControlConfiguration,
  private val indication: Indication,
) : Indication {
  @Composable
  override fun rememberUpdatedInstance(
    interactionSource: InteractionSource,
  ): IndicationInstance {
    // Each of these is Compose state, so a change in any of them recomposes this method and works
    // the state out again.
    val isPressed by interactionSource.collectIsPressedAsState()
    val isHovered by interactionSource.collectIsHoveredAsState()
    val isFocused by interactionSource.collectIsFocusedAsState()

    configuration.state = when {
      // Hover counts as a press, so a control that is hovered but not pressed still reads Pressed.
      isPressed || isHovered -> DesignSystemControlState.Pressed
      isFocused -> DesignSystemControlState.Focused
      // With no interaction, Active is kept. Any other state, such as Pressed after a release,
      // drops to Inactive.
      configuration.state != DesignSystemControlState.Active -> DesignSystemControlState.Inactive
      else -> configuration.state
    }

    // No drawing is added here; the wrapped indication's own instance is returned.
    return indication.rememberUpdatedInstance(
      interactionSource = interactionSource
    )
  }
}
