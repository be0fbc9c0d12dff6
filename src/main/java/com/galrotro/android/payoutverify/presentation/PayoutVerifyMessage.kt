/*
 * Defines the messages that drive the payout verification update function: showing a fresh or
 * updated overview, starting a form edit, saving remotely, and storing then resetting the save
 * result.
 */
package com.galrotro.android.payoutverify.presentation

sealed interface PayoutVerifyMessage {
  data class UpdateAndShowOverview(val form: VerifiableData.Form) : PayoutVerifyMessage

  object ResetSuccessState : PayoutVerifyMessage
  data class UpdateResult(val result: VerifyProps.SuccessState) : PayoutVerifyMessage
  data class TryToUpdateRemotePayoutEntry(val data: VerifiableData) : PayoutVerifyMessage
  data class StartFormEdit(val form: VerifiableData.Form) : PayoutVerifyMessage
  data class ShowFreshOverview(val data: VerifiableData) : PayoutVerifyMessage
}
