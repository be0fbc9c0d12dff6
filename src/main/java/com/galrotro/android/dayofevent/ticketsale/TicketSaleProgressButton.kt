/*
 * Draws the sale screen's full-width submit button from three states that the caller owns: the
 * text data, whether a request runs, and whether submitting is allowed. Reading them during
 * composition redraws the button when any of them changes.
 */
package com.galrotro.android.dayofevent.ticketsale

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The sale screen's submit button: "List N tickets", or "Save" when editing; a spinner in its
 * place while the request runs.
 */
@Composable
internal fun TicketSaleProgressButton(
    textState: MutableState<TicketSaleButtonTextData?>,
    showProgressState: MutableState<Boolean>,
    submitEnabledState: MutableState<Boolean>,
    onClick: () -> Unit,
) {
    // Stays disabled while the spinner shows, so tapping during a request does nothing.
    Button(
        onClick = onClick,
        enabled = submitEnabledState.value && !showProgressState.value,
        modifier = Modifier.fillMaxWidth().testTag(TAG),
    ) {
        val text = textState.value
        when {
            // Progress wins over the text, so the label is hidden while the request runs.
            showProgressState.value -> CircularProgressIndicator(modifier = Modifier.size(24.dp))
            // With no text data yet, the button is left empty.
            text == null -> Unit
            // Editing uses a plain string. Otherwise the plural resource gets the quantity both to
            // pick its form and as the format argument, e.g. 3 picks the plural form and shows 3.
            text.fragmentIsEditing -> Text(stringResource(text.stringRes))
            else -> Text(pluralStringResource(text.stringRes, text.quantity, text.quantity))
        }
    }
}

internal const val TAG = "TicketSaleProgressButton"
