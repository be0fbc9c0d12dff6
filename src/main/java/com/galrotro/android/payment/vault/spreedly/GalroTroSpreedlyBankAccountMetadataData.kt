/*
 * Holds client ID, user ID and birth date for bank account metadata, serialized by Gson under
 * snake_case keys.
 */
package com.galrotro.android.payment.vault.spreedly

import com.google.gson.annotations.SerializedName
import com.galrotro.android.gson.ApiDateOfBirthMapper
import java.util.Date

data class GalroTroSpreedlyBankAccountMetadataData(
    @SerializedName("client_id") val clientId: String,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("date_of_birth") val dateOfBirthString: String
) {
    /**
     * Formats the Date into the API string through ApiDateOfBirthMapper, so callers don't build
     * that string themselves.
     */
    constructor(clientId: String, userId: Int, dateOfBirth: Date) : this(
        clientId = clientId,
        userId = userId,
        dateOfBirthString = ApiDateOfBirthMapper.toApiString(dateOfBirth)
    )
}
