/*
 * Holds the verification screen state: the saved data, the form being edited, the chosen section
 * and a birthday callback.
 */
package com.galrotro.android.payoutverify.presentation

import com.galrotro.android.payoutverify.presentation.VerifyProps.Selection
import com.galrotro.android.payoutverify.presentation.VerifyProps.SuccessState
import java.util.Date

data class Model(
  val successState: SuccessState = SuccessState.None,
  val verifiableData: VerifiableData,
  val temporaryData: VerifiableData.Form,
  val selection: Selection?,
  val onNewBirthdaySelected: (Date) -> Unit
)
