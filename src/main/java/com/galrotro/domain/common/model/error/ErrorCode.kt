/*
 * Turns the API's error_code strings into constants by exact match on each @SerializedName. Both
 * ApiError and CodedApiError read their errorCode through this enum, so an entry added here is
 * recognised by both, and callers branching on it still need a case for null.
 */
package com.galrotro.domain.common.model.error

import com.google.gson.annotations.SerializedName

/**
 * The API's named error codes (its "error_code" field, in snake case); an unknown one reads as null.
 */
enum class ErrorCode {
    @SerializedName("cvv_recache_required") CVV_RECACHE_REQUIRED,
    @SerializedName("invalid_access_token") INVALID_ACCESS_TOKEN,
    /**
     * Two prefixes are in use, "transfers_" and "transfer_accept_"; they differ by one letter, and
     * each string must be copied exactly as the API sends it.
     */
    @SerializedName("transfers_payment_method_doesnt_exist_error") TRANSFERS_PAYMENT_METHOD_DOESNT_EXIST_ERROR,
    @SerializedName("transfers_payment_method_required_error") TRANSFERS_PAYMENT_METHOD_REQUIRED_ERROR,
    @SerializedName("transfers_transfer_has_already_been_accepted_error") TRANSFERS_TRANSFER_HAS_ALREADY_BEEN_ACCEPTED_ERROR,
    @SerializedName("transfers_transfer_has_already_been_canceled_error") TRANSFERS_TRANSFER_HAS_ALREADY_BEEN_CANCELED_ERROR,
    @SerializedName("transfers_transfer_has_already_been_declined_error") TRANSFERS_TRANSFER_HAS_ALREADY_BEEN_DECLINED_ERROR,
    /**
     * BAD_TICKET_ID and BAD_TICKET_IDS differ only by a trailing s; both are kept as distinct
     * codes.
     */
    @SerializedName("transfer_accept_bad_ticket_id") TRANSFER_ACCEPT_BAD_TICKET_ID,
    @SerializedName("transfer_accept_bad_ticket_ids") TRANSFER_ACCEPT_BAD_TICKET_IDS,
    @SerializedName("transfer_accept_tickets_not_available") TRANSFER_ACCEPT_TICKETS_NOT_AVAILABLE,
    @SerializedName("transfer_accept_tickets_stale") TRANSFER_ACCEPT_TICKETS_STALE,
    @SerializedName("transfer_accept_ticket_ids_required") TRANSFER_ACCEPT_TICKET_IDS_REQUIRED,
    @SerializedName("transfer_accept_transfer_no_longer_open") TRANSFER_ACCEPT_TRANSFER_NO_LONGER_OPEN,
    @SerializedName("transfer_accept_transfer_recipient_mismatch") TRANSFER_ACCEPT_TRANSFER_RECIPIENT_MISMATCH,
    /**
     * Some listing codes end in "_error" and others do not (compare bad_quantity_error with
     * bad_pricing_strategy_type), so the string can't be derived from the constant's name.
     */
    @SerializedName("user_listings_bad_price_per_ticket_error") USER_LISTINGS_BAD_PRICE_PER_TICKET_ERROR,
    @SerializedName("user_listings_bad_pricing_strategy_type") USER_LISTINGS_BAD_PRICING_STRATEGY_TYPE,
    @SerializedName("user_listings_bad_quantity_error") USER_LISTINGS_BAD_QUANTITY_ERROR,
    @SerializedName("user_listings_event_past_cutoff_error") USER_LISTINGS_EVENT_PAST_CUTOFF_ERROR,
    @SerializedName("user_listings_listing_already_closed_error") USER_LISTINGS_LISTING_ALREADY_CLOSED_ERROR,
    @SerializedName("user_listings_no_listing_found_error") USER_LISTINGS_NO_LISTING_FOUND_ERROR,
    @SerializedName("user_listings_payout_method_required") USER_LISTINGS_PAYOUT_METHOD_REQUIRED,
    @SerializedName("user_listings_too_many_open_listings") USER_LISTINGS_TOO_MANY_OPEN_LISTINGS,
    @SerializedName("user_listings_verified_mobile_phone_number_required") USER_LISTINGS_VERIFIED_MOBILE_PHONE_NUMBER_REQUIRED,
}
