/*
 * Models a listings payload read from JSON through Gson's SerializedName keys and passed between
 * Android components as a Parcelable through kotlinx.parcelize. The top-level class holds the
 * listings together with feature switches, lookup maps and nested config types. Its computed
 * displayedReturnPolicy reduces displayReturnPolicyId, returnPolicies and returnIneligibleText to
 * a single LegacyReturnPolicy case. The nested Category, LegacyExperiment and
 * PrimaryListingFilterConfig types only hold data, and their enums are bound to JSON strings.
 */
package com.galrotro.maps.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galrotro.api.model.markets.LegacyMarket
import com.galrotro.domain.common.model.event.LegacyEventSaleMode
import com.galrotro.maps.model.listing.LegacyListing
import com.galrotro.maps.model.listing.LegacyListingAvailability
import com.galrotro.maps.model.listing.LegacyListingMark
import com.galrotro.maps.model.listing.LegacyPrimaryLink
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Every constructor parameter has a default, and only listings and availability are var, so only
 * those two fields can be reassigned after construction; experiments has no SerializedName, so its
 * JSON key is the field name itself.
 */
@Parcelize
data class LegacyListingsResponse(
    @JvmField
    var listings: MutableList<LegacyListing>? = mutableListOf(),
    @SerializedName("deal_quality")
    @JvmField
    val dealQualityEnabled: Boolean = true,
    @SerializedName("primary_link")
    @JvmField
    val primaryMarketLink: LegacyPrimaryLink? = null,
    @SerializedName("pretty_seller_names")
    @JvmField
    val prettySellerNames: MutableMap<String, String>? = hashMapOf(),
    @SerializedName("seatviews")
    @JvmField
    val seatViews: Map<String, Map<String, String>>? = hashMapOf(),
    @SerializedName("markets")
    @JvmField
    val allMarkets: MutableList<LegacyMarket>? = mutableListOf(),
    @SerializedName("promo_codes_enabled")
    @JvmField
    val promoCodesEnabled: Boolean = false,
    @SerializedName("availability")
    @JvmField
    var availability: LegacyListingAvailability? = null,
    @SerializedName("sale_modes")
    @JvmField
    val saleModes: List<LegacyEventSaleMode>? = mutableListOf(),
    @SerializedName("marks")
    @JvmField
    val listingMarks: MutableList<LegacyListingMark>? = mutableListOf(),
    @SerializedName("best_seat_sort_enabled")
    @JvmField
    val bestSeatSortEnabled: Boolean = false,
    @SerializedName("bucket_labels")
    @JvmField
    val bucketLabels: Map<Int, String> = emptyMap(),
    @SerializedName("display_return_policy_id")
    @JvmField
    val displayReturnPolicyId: Long? = null,
    @SerializedName("return_ineligible_text")
    @JvmField
    val returnIneligibleText: String? = null,
    @SerializedName("return_policies")
    @JvmField
    val returnPolicies: Set<LegacyReturnPolicy.Eligible>? = null,
    @JvmField
    val experiments: List<LegacyExperiment>? = null,
    @SerializedName("listing_categories")
    @JvmField
    val categories: List<Category>? = null,
    @SerializedName("primary_listing_filter")
    @JvmField
    val primaryListingFilterConfig: PrimaryListingFilterConfig? = null,
    @SerializedName("static_map_uri_formats")
    @JvmField
    val staticMapUriFormats: Map<String, String> = hashMapOf()
) : Parcelable {

    // The field names are written in snake_case and carry no SerializedName, so each one is
    // matched directly to the JSON key of the same spelling.
    @Parcelize
    data class Category(
        val title: String,
        val listing_ids: List<String>?,
        val show_premium_modal: Boolean,
        val autozoom: Boolean
    ) : Parcelable

    // Sealed result type of displayedReturnPolicy; within this class only Eligible is read from
    // JSON (as the returnPolicies set), while Ineligible and DontShow are produced only by that
    // getter.
    sealed class LegacyReturnPolicy : Parcelable {

        /**
         * One returnable policy as listed in returnPolicies; its id is the value that
         * displayReturnPolicyId is compared against.
         */
        @Parcelize
        data class Eligible(
            val id: Long,
            @SerializedName("eligible_for_return_until_utc")
            val returnUntil: Date,
            @SerializedName("summary_display_title")
            val summaryDisplayTitle: String,
            @SerializedName("summary_display_body")
            val summaryDisplayBody: String,
            @SerializedName("detail_display_title")
            val detailDisplayTitle: String,
            @SerializedName("rich_detail_display_body")
            val detailDisplayBody: String,
        ) : LegacyReturnPolicy()

        /**
         * Carries the returnIneligibleText string when no eligible policy matches.
         */
        @Parcelize
        data class Ineligible(
            @SerializedName("rich_return_ineligible_text")
            val ineligibleText: String,
        ) : LegacyReturnPolicy()

        /**
         * Stateless case meaning there is neither a matching eligible policy nor ineligible text.
         */
        @Parcelize
        object DontShow : LegacyReturnPolicy()
    }

    /**
     * The eligible policy whose id matches [displayReturnPolicyId], otherwise the ineligible
     * text if present, otherwise [LegacyReturnPolicy.DontShow].
     */
    val displayedReturnPolicy: LegacyReturnPolicy
        get() = displayReturnPolicyId?.let { returnPolicyId ->
            returnPolicies
                ?.firstOrNull { it.id == returnPolicyId }
                ?.let {
                    // Copies each field of the matched policy into a new Eligible, which is equal
                    // to the set element under data-class equality; for example, with id 7 and
                    // policies 3 and 7 it yields the policy with id 7, and with no match but text
                    // "x" it falls through to Ineligible("x").
                    LegacyReturnPolicy.Eligible(
                        id = it.id,
                        returnUntil = it.returnUntil,
                        summaryDisplayTitle = it.summaryDisplayTitle,
                        summaryDisplayBody = it.summaryDisplayBody,
                        detailDisplayTitle = it.detailDisplayTitle,
                        detailDisplayBody = it.detailDisplayBody
                    )
                }
        } ?: returnIneligibleText?.let {
            // Ineligible is built only when displayReturnPolicyId is null, or when returnPolicies
            // is null or holds no policy with that id, so the eligible branch yields null.
            LegacyReturnPolicy.Ineligible(returnIneligibleText)
        } ?: LegacyReturnPolicy.DontShow

    // experiment is required, while experience defaults to null when experience_key is absent.
    @Parcelize
    data class LegacyExperiment(
        @SerializedName("experience_key")
        val experience: Experience? = null,
        @SerializedName("experiment_name")
        val experiment: String
    ) : Parcelable {
        enum class Experience {
            /**
             * The JSON string "flex_tickets" maps to this constant, so the Kotlin name and the
             * wire value differ.
             */
            @SerializedName("flex_tickets")
            SWAPS
        }
    }

    // Each of the three fields is non-null and comes from the JSON key named in its
    // SerializedName.
    @Parcelize
    data class PrimaryListingFilterConfig(
        @SerializedName("filter_default")
        val filterDefault: PrimaryFilterDefault,
        @SerializedName("mark_primary_listings")
        val displayPrimarySecondaryDisambiguation: Boolean,
        @SerializedName("show_primary_filter")
        val showPrimaryFilter: Boolean
    ) : Parcelable {
        /**
         * Each constant is bound to the lowercase JSON string in its SerializedName rather than to
         * its Kotlin name.
         */
        enum class PrimaryFilterDefault {
            @SerializedName("all")
            ALL,

            @SerializedName("primary_only")
            PRIMARY_ONLY,

            @SerializedName("secondary_only")
            SECONDARY_ONLY
        }
    }
}
