/*
 * The area an error concerns, from its "category"; Gson reads an unlisted value as null.
 */
package com.galrotro.domain.common.model.error

import com.google.gson.annotations.SerializedName

enum class ApiErrorCategory {
    @SerializedName("acknowledgements") ACKNOWLEDGEMENTS,
    @SerializedName("bank") BANK,
    @SerializedName("identity") IDENTITY,
    @SerializedName("payment") PAYMENT,
}
