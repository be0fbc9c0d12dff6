/*
 * Shows the editable verification form held in VerifyProps and wires its cancel, submit and
 * birthday-picker actions to EditableFormScreen. VerifyFormEditor builds a new holder on each
 * composition and runs Content in the caller's AnimatedVisibilityScope.
 */
package com.galrotro.android.payoutverify.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import com.galrotro.android.payoutverify.presentation.VerifyProps

internal class VerifyYourDetailsEditContent(
  private val props: VerifyProps,
) {
  @Composable
  fun AnimatedVisibilityScope.Content() {
    EditableFormScreen(
      form = props.temporaryData,
      onCancel = { props.onCancelFromEdit() },
      onSubmit = { data ->
        props.attemptToVerifyAndSaveOneForm(data)
      },
      onOpenBirthdayPickingDialog = props.onOpenBirthdayPickerDialog,
    )
  }
}

/** The form being edited, as the screen slides it in. */
@Composable
internal fun AnimatedVisibilityScope.VerifyFormEditor(props: VerifyProps) = with(VerifyYourDetailsEditContent(props)) { Content() }
