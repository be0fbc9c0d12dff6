/*
 * Builds fixed sample content for the verification form pieces: the account number field, a
 * last-name field, the birth date field, the confirm and cancel buttons, and the full verify
 * screen. Each lambda is created once as an object property and takes no input, so it renders the
 * same state every time. Every field sample carries an error. Every piece except the screen gets a
 * full-width 1dp rounded border colored by editBorderColor(null).
 */
package com.galrotro.android.payoutverify.view

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galrotro.android.payoutverify.presentation.AccountNumberField
import com.galrotro.android.payoutverify.presentation.BirthDayField
import com.galrotro.android.payoutverify.presentation.Field
import com.galrotro.android.payoutverify.presentation.FieldError
import com.galrotro.android.payoutverify.presentation.VerifiableData
import com.galrotro.android.payoutverify.presentation.VerifyProps
import java.util.Date

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$PreviewsKt` {
    /**
     * The input is shorter than the placeholder and is marked Invalid, so the sample shows how the
     * account number field looks while it displays its error.
     */
    internal val lambda_1: @Composable () -> Unit = @Composable {
        AccountNumberFieldEdit(
            field = AccountNumberField(input = "6789", error = FieldError.Invalid, placeholder = "1234567"),
            modifier = Modifier.fillMaxWidth().border(1.dp, editBorderColor(null), RoundedCornerShape(8.dp)),
            label = "Bank Account Number",
        )
    }

    internal val lambda_2: @Composable () -> Unit = @Composable {
        FieldEdit(
            field = Field(input = "Dobalina", error = FieldError.Invalid),
            modifier = Modifier.fillMaxWidth().border(1.dp, editBorderColor(null), RoundedCornerShape(8.dp)),
            label = "Last name",
        )
    }

    /**
     * Date() is the current date, so pairing it with NotAtLeast18 shows the under-age error, and
     * onValueChange ignores any edits.
     */
    internal val lambda_3: @Composable () -> Unit = @Composable {
        BirthDayFieldEdit(
            field = BirthDayField(
                input = Date(),
                error = FieldError.NotAtLeast18,
            ),
            modifier = Modifier.fillMaxWidth().border(1.dp, editBorderColor(null), RoundedCornerShape(8.dp)),
            onValueChange = { },
        )
    }

    /**
     * Both callbacks do nothing, so taps have no effect in this sample.
     */
    internal val lambda_4: @Composable () -> Unit = @Composable {
        VerifyDetailsConfirmOrCancelButtons(
            modifier = Modifier.fillMaxWidth().border(1.dp, editBorderColor(null), RoundedCornerShape(8.dp)),
            onCancel = { },
            onConfirm = { },
        )
    }

    /**
     * The arguments are positional: the Pending success state, Mock.verifiableData and no open
     * form (Form.None), with every callback a no-op.
     */
    internal val lambda_5: @Composable () -> Unit = @Composable {
        VerifyYourDetailsScreen(
            VerifyProps(
                { },
                VerifyProps.SuccessState.Pending,
                Mock.verifiableData,
                VerifiableData.Form.None,
                { },
                { _, _ -> },
                { },
                { },
                { },
                { },
                { },
            ),
            { },
        )
    }
}
