/*
 * Supplies one reusable row-scoped composable that draws the localized confirm label in the Text4
 * style with the PrimaryAlt color.
 */
package com.galrotro.android.payoutverify.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galrotro.android.design.abi.theme.DesignSystemTypography
import com.galrotro.android.design.compose.component.text.DesignSystemText

internal object `ComposableSingletons$VerifyPayoutComposablesKt` {
    /**
     * It is created once as an object property, so every use shares this same lambda instance.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        DesignSystemText(
            style = DesignSystemTypography.Style.Text4,
            color = DesignSystemTypography.Color.PrimaryAlt,
            text = stringResource(id = R.string.sg_confirm),
        )
    }
}
