/*
 * Provides two reusable composable pieces for a terms acceptance area. One is span content that
 * forms the acceptance sentence with a link to the terms. The other is an error line shown inside
 * an animated visibility block.
 */
package com.galrotro.android.payoutverify.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galrotro.android.design.abi.theme.DesignSystemTypography
import com.galrotro.android.design.compose.component.text.DesignSystemSpan
import com.galrotro.android.design.compose.component.text.DesignSystemText

internal object `ComposableSingletons$StripeTermsAndConditionsViewKt` {
    /**
     * The trailing space added to the accept text keeps it apart from the hyperlink that follows.
     */
    internal val lambda_1: @Composable DesignSystemSpan.Builder.() -> Unit = {
        normal(text = @Composable { "${stringResource(id = R.string.sg_i_accept)} " })
        hyperlink(text = @Composable { stringResource(id = R.string.sg_stripe_terms_and_conditions) }, url = "https://stripe.com/connect-account/legal")
    }

    /**
     * A top padding of 4dp spaces the critical-colored required-terms error below the content
     * above it.
     */
    internal val lambda_2: @Composable AnimatedVisibilityScope.() -> Unit = {
        DesignSystemText(
            modifier = Modifier.padding(top = 4.dp),
            style = DesignSystemTypography.Style.Terms,
            color = DesignSystemTypography.Color.Critical,
            text = stringResource(id = R.string.sg_error_stripe_tos_required),
        )
    }
}
