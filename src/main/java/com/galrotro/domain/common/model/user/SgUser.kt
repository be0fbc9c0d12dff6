package com.galrotro.domain.common.model.user

import com.galrotro.domain.common.model.transfers.TransferRecipient
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user with the partner accounts linked to it (each may carry the partner's CRM id).
 */
data class SgUser(
    val authUser: AuthUser,
    val sgUserAccounts: SgUserAccounts? = null,
) : TransferRecipient {
    /**
     * Entries may be null, and so may each crm id; check both before use.
     */
    data class SgUserAccounts(@SerializedName("accounts") val accounts: List<SgUserAccount?>)

    data class SgUserAccount(@SerializedName("crm_id") val crmId: String?)
}
