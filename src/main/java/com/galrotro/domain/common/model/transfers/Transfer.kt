package com.galrotro.domain.common.model.transfers

import com.google.gson.annotations.SerializedName

/** A ticket transfer as the API answers an accept: its id and status. */
data class Transfer(
    @SerializedName("id") val id: String? = null,
    @SerializedName("status") val status: String? = null,
) {
    /** The body of a transfer call's answer. */
    data class Response(@SerializedName("transfer") val transfer: Transfer)
}
