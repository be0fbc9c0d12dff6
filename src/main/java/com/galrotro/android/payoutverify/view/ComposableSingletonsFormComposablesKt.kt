/*
 * Supplies one reusable row-scoped composable that draws the localized cancel label as strong
 * primary text.
 */
package com.galrotro.android.payoutverify.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galrotro.android.design.abi.theme.DesignSystemTypography
import com.galrotro.android.design.compose.component.text.DesignSystemText

internal object `ComposableSingletons$FormComposablesKt` {
    /**
     * Because it is held in an object property, the lambda is created once and the same instance
     * is reused wherever it is passed as row content.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        DesignSystemText(
            style = DesignSystemTypography.Style.Text2Strong,
            color = DesignSystemTypography.Color.Primary,
            text = stringResource(id = R.string.sg_cancel),
        )
    }
}
