/*
 * Funding kinds a payout method can have, each mapped to the name the API's JSON uses.
 */
package com.galrotro.api.model.sales

import com.google.gson.annotations.SerializedName

enum class PayoutMethodFundingType {
    @SerializedName("email") EMAIL,
    @SerializedName("mobile_phone") PHONE,
    @SerializedName("venmo") VENMO,
    @SerializedName("bank") BANK,
    @SerializedName("sro_account_credit") SRO_ACCOUNT_CREDIT,
    UNKNOWN
}
