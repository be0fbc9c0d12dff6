package com.galrotro.android.payoutverify.view

import androidx.annotation.StringRes
import com.galrotro.android.payoutverify.presentation.VerifiableData

/**
 * Forms not listed here fall back to the generic verify title, so adding a new form subtype needs
 * no change unless it wants its own title.
 */
@get:StringRes
public val VerifiableData.Form.titleRes: Int
  get() = when (this) {
    is VerifiableData.Form.Address -> R.string.edit_address
    is VerifiableData.Form.Bank -> R.string.edit_payout_details
    is VerifiableData.Form.Personal -> R.string.edit_personal_details
    else -> R.string.verify_your_details
  }
