/*
 * Names the request field an API error points at, matched by Gson against each entry's
 * @SerializedName. The string must equal the API's spelling exactly, e.g. "address1" has no
 * underscore while "bank_account_number" has them. An error naming a field not listed here leaves
 * ApiError.parameter null.
 */
package com.galrotro.domain.common.model.error

import com.google.gson.annotations.SerializedName

/**
 * The request parameter an error is about; the API names it in snake case.
 */
enum class ApiErrorParameter {
    @SerializedName("address1") ADDRESS1,
    @SerializedName("address2") ADDRESS2,
    @SerializedName("bank_account_number") BANK_ACCOUNT_NUMBER,
    @SerializedName("bank_routing_number") BANK_ROUTING_NUMBER,
    @SerializedName("city") CITY,
    @SerializedName("country") COUNTRY,
    @SerializedName("date_of_birth") DATE_OF_BIRTH,
    @SerializedName("email") EMAIL,
    @SerializedName("first_name") FIRST_NAME,
    @SerializedName("last_name") LAST_NAME,
    @SerializedName("payment_card_number") PAYMENT_CARD_NUMBER,
    @SerializedName("payment_expiration_month") PAYMENT_EXPIRATION_MONTH,
    @SerializedName("payment_expiration_year") PAYMENT_EXPIRATION_YEAR,
    @SerializedName("payment_method_token") PAYMENT_METHOD_TOKEN,
    @SerializedName("payment_verification_code") PAYMENT_VERIFICATION_CODE,
    @SerializedName("payout_method") PAYOUT_METHOD,
    @SerializedName("postal_code") POSTAL_CODE,
    @SerializedName("price_per_ticket") PRICE_PER_TICKET,
    @SerializedName("pricing_strategy_type") PRICING_STRATEGY_TYPE,
    @SerializedName("quantity") QUANTITY,
    @SerializedName("state") STATE,
}
