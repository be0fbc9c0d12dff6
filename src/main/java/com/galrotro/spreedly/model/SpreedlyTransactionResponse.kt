package com.galrotro.spreedly.model

import com.google.gson.annotations.SerializedName

/** The card vault's answer to a failed call: what was wrong, by the card attribute it is about. */
data class SpreedlyTransactionResponse(
    @SerializedName("errors") val errors: List<Error>? = null,
) {
    /**
     * Any field may be absent from the response, so each may be null.
     */
    data class Error(
        @SerializedName("attribute") val attribute: String? = null,
        @SerializedName("key") val key: String? = null,
        @SerializedName("message") val message: String? = null,
    )
}
