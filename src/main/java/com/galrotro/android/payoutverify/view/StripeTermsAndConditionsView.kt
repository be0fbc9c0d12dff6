/*
 * Shows a checkbox beside terms-agreement text, with a "Required" line that animates in under the
 * text while errorState is true. The checkbox keeps its own checked state, seeded from
 * startChecked, and passes every toggle to onToggle. The caller owns the error flag and learns the
 * checked value only through that callback.
 */
package com.galrotro.android.payoutverify.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galrotro.android.compose.view.core.SgComposeEntrypoint
import com.galrotro.android.design.abi.theme.DesignSystemTypography
import com.galrotro.android.design.compose.component.text.DesignSystemText
import com.galrotro.android.design.compose.component.text.buildDesignSystemAnnotatedText

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun StripeTermsAndConditionsView(
    startChecked: Boolean,
    errorState: State<Boolean>,
    onToggle: (Boolean) -> Unit
) {
    SgComposeEntrypoint {
        // Horizontal gap between the checkbox and the text column.
        val startMargin = 16.dp
        // remember has no keys, so startChecked is read only on first composition; a later change
        // to that argument does not reset the box.
        val checkedState = remember { mutableStateOf(startChecked) }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // With minimum interactive size enforcement off, the Checkbox takes only its drawn
            // size instead of being padded to Material's minimum touch target, so the text sits
            // close to it along the top edge.
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                // Checkbox draws only the value it is given, so the lambda must write checkedState
                // for the tick to change; onToggle runs after that write.
                Checkbox(
                    checked = checkedState.value,
                    onCheckedChange = { checked ->
                        checkedState.value = checked
                        onToggle(checked)
                    },
                    colors = CheckboxDefaults.colors(
                        checkedColor = Color.Black,
                        uncheckedColor = Color.Black,
                        checkmarkColor = Color.White,
                    )
                )
                Column(
                    modifier = Modifier.padding(start = startMargin),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    DesignSystemText(
                        text = buildDesignSystemAnnotatedText(
                            style = DesignSystemTypography.Style.Terms,
                        ) { Text("By checking this box, you agree to Stripe Connect's Terms & Conditions and Our Terms & Conditions") },
                    )

                    // Reading errorState.value here recomposes this spot whenever the caller flips
                    // the flag, and the "Required" line then animates in or out.
                    AnimatedVisibility(visible = errorState.value) {
                        DesignSystemText(
                            text = buildDesignSystemAnnotatedText(
                                style = DesignSystemTypography.Style.Terms,
                            ) { Text("Required") },
                        )
                    }
                }
            }
        }
    }
}
