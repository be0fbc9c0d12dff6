package com.galrotro.android.payment.vault

import com.galrotro.spreedly.model.SpreedlyTransactionResponse
import java.io.IOException

/** A call to the card vault failed: the vault's answer when it gave one, else the network's error. */
class PaymentVaultException(
    val transactionResponse: SpreedlyTransactionResponse?,
    val networkError: IOException?,
) : Exception(transactionResponse?.errors?.firstOrNull()?.message, networkError)
