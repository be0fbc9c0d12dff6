package com.galrotro.android.payoutverify.presentation

import com.galrotro.android.payoutverify.presentation.VerifiableData.Form
import com.galrotro.android.payoutverify.presentation.VerifyProps.Selection

/**
 * A null VerifyProps counts as a selected form, since null differs from Form.None.
 */
val VerifyProps?.formSelected: Boolean get() = this?.temporaryData != Form.None

/**
 * Any selection other than Address, Bank or Personal yields Form.None.
 */
fun VerifiableData.provideForm(selection: Selection): Form {
  return when (selection) {
    Selection.Address -> address
    Selection.Bank -> bank
    Selection.Personal -> personal
    else -> Form.None
  }
}

fun Form.asSelection(): Selection {
  return when (this) {
    is Form.Address -> Selection.Address
    is Form.Bank -> Selection.Bank
    is Form.Personal -> Selection.Personal
    Form.None -> Selection.None
  }
}

fun VerifiableData.updatedBy(form: Form): VerifiableData {
  return when (form) {
    is Form.Address -> copy(address = form)
    is Form.Bank -> copy(bank = form)
    is Form.Personal -> copy(personal = form)
    // Form.None has no slot in VerifiableData, so updating with it is an error and throws.
    Form.None -> throw IllegalStateException()
  }
}
