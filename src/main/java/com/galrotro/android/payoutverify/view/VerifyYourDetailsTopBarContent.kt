/*
 * Draws the verification screen's 56dp top bar: an icon button that calls onBackPress, followed by
 * a heading taken from the current form's titleRes. The icon depends on props.temporaryData, so
 * the same press is shown as closing the screen when no form is open and as going back out of an
 * edit otherwise. VerifyYourDetailsTopBar creates the content holder and runs it within the
 * caller's RowScope.
 */
package com.galrotro.android.payoutverify.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galrotro.android.design.abi.theme.DesignSystemTheme
import com.galrotro.android.design.abi.theme.DesignSystemTypography
import com.galrotro.android.design.compose.component.text.DesignSystemText
import com.galrotro.android.payoutverify.presentation.VerifiableData
import com.galrotro.android.payoutverify.presentation.VerifyProps

internal class VerifyYourDetailsTopBarContent(
  private val onBackPress: () -> Unit,
  private val props: VerifyProps,
) {
  @Composable
  fun RowScope.Content() {
    Row(
      modifier =
        Modifier
          .fillMaxWidth()
          .height(56.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // back button
      IconButton(onClick = onBackPress) {
        Icon(
          imageVector = if (props.temporaryData == VerifiableData.Form.None) {
            Icons.Filled.Close
          } else {
            Icons.Filled.ArrowBack
          },
          contentDescription = stringResource(R.string.sg_back),
          tint = DesignSystemTheme.colors.backgroundPrimaryAlt,
        )
      }

      // The title also follows temporaryData, so switching forms changes the heading together with
      // the icon.
      DesignSystemText(
        text = stringResource(props.temporaryData.titleRes),
        style = DesignSystemTypography.Style.Heading4,
        color = DesignSystemTypography.Color.Primary,
      )
    }
  }
}

/** The screen's top bar: leave or cancel the edit, and the title of what is shown. */
@Composable
internal fun RowScope.VerifyYourDetailsTopBar(onBackPress: () -> Unit, props: VerifyProps) =
  with(VerifyYourDetailsTopBarContent(onBackPress, props)) { Content() }
