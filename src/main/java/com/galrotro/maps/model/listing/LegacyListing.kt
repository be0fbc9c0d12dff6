/*
 * Holds one seat listing as read from JSON through Gson's serialized names, and derives display
 * values from it: a deal-quality bucket, a parsed section and row map key, a primary-market flag
 * and a return-policy lookup. The listing crosses Android components through a hand-written Parcel
 * format, so writeToParcel and CREATOR.createFromParcel must touch the same fields in the same
 * order. Nullable non-string values in that format are preceded by an int flag, 1 for present and
 * 0 for null. The companion also parses raw map-key strings and builds a listing from the newer
 * api Listing model.
 */
package com.galrotro.maps.model.listing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galrotro.android.api.listings.toApiLong
import com.galrotro.android.api.listings.model.Listing
import com.galrotro.android.api.listings.model.ListingWarning.Companion.apiCode
import com.galrotro.android.api.listings.model.ListingsPackage
import com.galrotro.android.api.listings.model.ReturnPolicy
import com.galrotro.android.api.listings.model.SeatLocation
import com.galrotro.android.api.listings.model.SeatViews
import com.galrotro.api.model.checkout.ProductInformationDelegate
import com.galrotro.api.model.markets.LegacyMarket
import com.galrotro.api.model.markets.MarketCharacteristics
import com.galrotro.api.model.markets.MarketCustomerService
import com.galrotro.api.model.markets.MarketLogos
import com.galrotro.api.model.markets.MarketStatus
import com.galrotro.maps.model.response.LegacyListingsResponse
import kotlinx.parcelize.parcelableCreator
import java.math.BigDecimal

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * and these defaults fill in any key the JSON omits. Only these constructor properties take part
 * in equals, hashCode, copy and the parcel. The four flags declared in the body take part in none
 * of them.
 */
data class LegacyListing(
    override val id: String = "",
    @SerializedName("d")
    override val brokerNotes: String? = null,
    @SerializedName("sgf")
    override val fees: BigDecimal? = null,
    @SerializedName("dq")
    val dealQuality: LegacyDealQuality = LegacyDealQuality(),
    @SerializedName("ep")
    val eligibleForPromo: Boolean = false,
    @SerializedName("et")
    val isEticket: Boolean = false,
    @SerializedName("mk")
    val mapKeyString: String? = null,
    @SerializedName("m")
    override val marketName: String? = null,
    @SerializedName("sg")
    val galroTroNotes: String? = null,
    @SerializedName("sgp")
    override val basePrice: BigDecimal? = null,
    @SerializedName("sgd")
    val displayBasePrice: BigDecimal? = null,
    @SerializedName("dp")
    val displayAllInPrice: BigDecimal? = null,
    @SerializedName("df")
    val displayFees: BigDecimal? = null,
    @SerializedName("pf")
    val pricePlusFeesAndShipping: BigDecimal? = null,
    @SerializedName("q")
    val quantity: Int = 0,
    @SerializedName("gk")
    val groupKey: String? = null,
    @SerializedName("gr")
    val groupRank: Long? = 0,
    @SerializedName("r")
    val normalizedRowName: String? = null,
    @SerializedName("rf")
    val formattedRowName: String? = null,
    @SerializedName("rr")
    override val rawRowName: String? = null,
    @SerializedName("s")
    val normalizedSectionName: String? = null,
    @SerializedName("sf")
    val formattedSectionName: String? = null,
    @SerializedName("sr")
    override val rawSectionName: String? = null,
    @SerializedName("sp")
    val splits: List<Int>? = ArrayList(),
    @SerializedName("vp")
    var isVerifiedPrimary: Boolean = false,
    @SerializedName("wn")
    val warnings: List<LegacyListingWarning>? = ArrayList(),
    @SerializedName("w")
    val wholesalePrice: BigDecimal? = null,
    var market: LegacyMarket? = null,
    var mark: LegacyListingMark? = null,
    @SerializedName("ptl")
    val priceTypeLabel: String? = null,
    @SerializedName("ptd")
    val priceTypeDescription: String? = null,
    @SerializedName("ppt")
    val packagePriceType: LegacyPackagePriceType? = null,
    @SerializedName("wc")
    val adaAccessible: Boolean? = false,
    @SerializedName("ada")
    val adaDescription: String? = null,
    @SerializedName("adt")
    val adaSubTypes: List<String>? = emptyList(),
    @SerializedName("lv")
    val obstructedView: Boolean? = false,
    @SerializedName("lvc")
    val obstructedViewCaption: String? = null,
    @SerializedName("sif")
    val seatInfo: Boolean? = false,
    @SerializedName("sic")
    val seatInfoCaption: String? = null,
    @SerializedName("rp")
    val returnPolicyId: Long? = null,
    var seatViews: Map<String, String> = emptyMap()
) : Parcelable, ProductInformationDelegate {

    // This flag and the three below live in the class body. They are false on every new instance,
    // including ones made by copy, makeCopy or createFromParcel, so they must be set again after
    // any of those.
    @JvmField
    var isBestDeal: Boolean = false

    @JvmField
    var isBestSeat: Boolean = false

    @JvmField
    var isLastBestDealOrLowestPriceListing: Boolean = false

    @JvmField
    var isLowestPrice: Boolean = false

    // This comes from the lazily parsed key, so it is null when the map key string is null, empty
    // or has no "s:" or "r:" token.
    val sectionMapKey: String?
        get() = parsedMapKey?.section

    val rowMapKey: String?
        get() = mapKeyString

    // The key is parsed once, on first access. Because mapKeyString is a val, the cached result
    // cannot go stale, and a copy gets its own fresh lazy.
    val parsedMapKey: LegacyMapKey? by lazy {
        parseMapKey(mapKeyString)
    }

    // The parcel stores these constants by name and reads them back with valueOf, while the JSON
    // uses the SerializedName strings. Renaming a constant therefore changes the parcel format but
    // not the JSON.
    enum class LegacyPackagePriceType {
        @SerializedName("VIP")
        VIP,
        @SerializedName("VIP-NON-SGO")
        VIP_NON_SGO,
        @SerializedName("Bundle")
        BUNDLE,
        @SerializedName("Prime")
        PRIME;

        companion object {
            /**
             * These are extensions on a nullable receiver, so calling them on null returns false
             * instead of throwing. isVip accepts either of two constants.
             */
            fun LegacyPackagePriceType?.isVip(): Boolean {
                return VIP == this || VIP_NON_SGO == this
            }

            fun LegacyPackagePriceType?.isPrime(): Boolean {
                return PRIME == this
            }

            fun LegacyPackagePriceType?.isBundle(): Boolean {
                return BUNDLE == this
            }
        }
    }

    // The chosen int is used as an index into LegacyDealQualityBucket.values(), so it must fall
    // inside that enum's range. An out-of-range bucket from the JSON throws
    // ArrayIndexOutOfBoundsException. The checks run in order. PRIME comes first because it is
    // also non-null and would otherwise be taken as a package. Worked cases: VIP gives 8, PRIME
    // gives 9, bucket 0 with absolute 0 gives 7, bucket 0 with absolute 0.4 gives 0, and bucket 3
    // gives 3.
    val dealQualityBucket: LegacyDealQualityBucket
        get() = LegacyDealQualityBucket.values()[
            when {
                packagePriceType == LegacyPackagePriceType.PRIME -> BUCKET_PRIME
                packagePriceType != null -> BUCKET_PACKAGE
                // A missing bucket also reads as 0, the same number as BUCKET_AMAZING. A zero
                // bucket is therefore trusted only when the absolute score is positive.
                dealQuality.bucket == 0 && dealQuality.absolute <= 0f -> BUCKET_NONE
                else -> dealQuality.bucket
            }
        ]

    // A null market or null characteristics gives false.
    val isPrimary: Boolean
        get() = market?.characteristics?.isPrimary ?: false

    val absoluteDealQuality: Float
        get() = dealQuality.absolute

    // A missing score reads as 0 through LegacyDealQuality.absolute, so such listings return
    // false.
    fun hasDealQuality(): Boolean {
        return dealQuality.absolute > 0.0
    }

    // A null returnPolicyId, or one that no policy in the list has, returns null.
    fun returnPolicy(returnPolicies: List<LegacyListingsResponse.LegacyReturnPolicy.Eligible>): LegacyListingsResponse.LegacyReturnPolicy.Eligible? {
        // If several policies share the id, the first one in list order is returned.
        return returnPolicyId
            ?.let { id -> returnPolicies.firstOrNull { it.id == id } }
    }

    // copy passes along the same list, map and market references, so the copy shares them. Only
    // the constructor properties are carried over; the body flags and the parsed map key start
    // fresh.
    fun makeCopy(): LegacyListing {
        return copy()
    }

    // Booleans are written as ints, 1 or 0. Any change here needs the matching change in
    // CREATOR.createFromParcel below, or every field after it is read from the wrong position.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(brokerNotes)
        // writeSerializable accepts null, and readSerializable later returns it as null, so the
        // BigDecimal fields need no presence flag.
        dest.writeSerializable(fees)
        // dealQuality is never null, so it is written inline without a flag. It is read back
        // directly through LegacyDealQuality.CREATOR.
        dealQuality.writeToParcel(dest, flags)
        dest.writeInt(if (eligibleForPromo) 1 else 0)
        dest.writeInt(if (isEticket) 1 else 0)
        dest.writeString(mapKeyString)
        dest.writeString(marketName)
        dest.writeString(galroTroNotes)
        dest.writeSerializable(basePrice)
        dest.writeSerializable(displayBasePrice)
        dest.writeSerializable(displayAllInPrice)
        dest.writeSerializable(displayFees)
        dest.writeSerializable(pricePlusFeesAndShipping)
        dest.writeInt(quantity)
        dest.writeString(groupKey)
        if (groupRank != null) {
            dest.writeInt(1)
            dest.writeLong(groupRank)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(normalizedRowName)
        dest.writeString(formattedRowName)
        dest.writeString(rawRowName)
        dest.writeString(normalizedSectionName)
        dest.writeString(formattedSectionName)
        dest.writeString(rawSectionName)
        // The flag, then the size, then each element lets the reader tell a null list apart from
        // an empty one. For example, [2, 4] is written as 1, 2, 2, 4.
        if (splits != null) {
            dest.writeInt(1)
            dest.writeInt(splits.size)
            for (i in splits) {
                dest.writeInt(i)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (isVerifiedPrimary) 1 else 0)
        if (warnings != null) {
            dest.writeInt(1)
            dest.writeInt(warnings.size)
            // Each warning writes itself inline with no per-item flag. The list's element type is
            // non-null, so the reader can call LegacyListingWarning.CREATOR once per element.
            for (warning in warnings) {
                warning.writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeSerializable(wholesalePrice)
        // writeParcelable also records the class name, which is why the reader has to pass a class
        // loader to readParcelable.
        dest.writeParcelable(market, flags)
        // mark is a var property, so it is copied into a local to allow the smart cast to
        // non-null.
        val mark = mark
        if (mark != null) {
            dest.writeInt(1)
            mark.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(priceTypeLabel)
        dest.writeString(priceTypeDescription)
        if (packagePriceType != null) {
            dest.writeInt(1)
            dest.writeString(packagePriceType.name)
        } else {
            dest.writeInt(0)
        }
        // A nullable Boolean takes two ints, the flag and then the value, so null, false and true
        // all round-trip as distinct states.
        if (adaAccessible != null) {
            dest.writeInt(1)
            dest.writeInt(if (adaAccessible) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(adaDescription)
        // writeStringList handles a null list, and createStringArrayList on the reading side
        // returns null for it.
        dest.writeStringList(adaSubTypes)
        if (obstructedView != null) {
            dest.writeInt(1)
            dest.writeInt(if (obstructedView) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(obstructedViewCaption)
        if (seatInfo != null) {
            dest.writeInt(1)
            dest.writeInt(if (seatInfo) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(seatInfoCaption)
        if (returnPolicyId != null) {
            dest.writeInt(1)
            dest.writeLong(returnPolicyId)
        } else {
            dest.writeInt(0)
        }
        // The map is written as its size followed by alternating keys and values. onEach is used
        // here only for its side effect.
        dest.writeInt(seatViews.size)
        seatViews.onEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
    }

    // 0 means the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The raw score fields are nullable so that a missing JSON key can be told apart from an
    // explicit 0. The absolute and expectedValue getters turn null into 0F for callers.
    data class LegacyDealQuality(
        @SerializedName("b")
        val bucket: Int = 0,
        @SerializedName("ddq")
        val displayString: String = "",
        @SerializedName("dq")
        private val _absolute: Float? = null,
        @SerializedName("ev")
        val _expectedValue: Float? = null
    ) : Parcelable {
        val absolute: Float
            get() = _absolute ?: 0F

        val expectedValue: Float
            get() = _expectedValue ?: 0F

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The layout is the bucket, then the display string, then each nullable float with its own
         * presence flag. createFromParcel below reads it back in that same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(bucket)
            parcel.writeString(displayString)
            if (_absolute != null) {
                parcel.writeInt(1)
                parcel.writeFloat(_absolute)
            } else {
                parcel.writeInt(0)
            }
            if (_expectedValue != null) {
                parcel.writeInt(1)
                parcel.writeFloat(_expectedValue)
            } else {
                parcel.writeInt(0)
            }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<LegacyDealQuality> = object : Parcelable.Creator<LegacyDealQuality> {
                override fun createFromParcel(parcel: Parcel): LegacyDealQuality {
                    return LegacyDealQuality(
                        bucket = parcel.readInt(),
                        displayString = parcel.readString()!!,
                        _absolute = if (parcel.readInt() == 0) null else parcel.readFloat(),
                        _expectedValue = if (parcel.readInt() == 0) null else parcel.readFloat()
                    )
                }

                override fun newArray(size: Int): Array<LegacyDealQuality?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Either field is null when the key string has no token with that prefix.
    data class LegacyMapKey(val section: String?, val row: String?)

    companion object {
        /**
         * Values 0 to 6 are meant to come straight from dealQuality.bucket. 7, 8 and 9 are the
         * values dealQualityBucket substitutes for listings with no quality score, package
         * listings and Prime listings.
         */
        const val BUCKET_AMAZING = 0
        const val BUCKET_GREAT = 1
        const val BUCKET_GOOD = 2
        const val BUCKET_OKAY = 3
        const val BUCKET_SOSO = 4
        const val BUCKET_BAD = 5
        const val BUCKET_AWFUL = 6
        const val BUCKET_NONE = 7
        const val BUCKET_PACKAGE = 8
        const val BUCKET_PRIME = 9

        /**
         * Reads run in exactly the order writeToParcel writes. Each `if (parcel.readInt() == 0)
         * null else …` consumes the presence flag before the value.
         */
        @JvmField val CREATOR: Parcelable.Creator<LegacyListing> = object : Parcelable.Creator<LegacyListing> {
            override fun createFromParcel(parcel: Parcel): LegacyListing {
                return LegacyListing(
                    id = parcel.readString()!!,
                    brokerNotes = parcel.readString(),
                    fees = parcel.readSerializable() as BigDecimal?,
                    dealQuality = LegacyDealQuality.CREATOR.createFromParcel(parcel),
                    eligibleForPromo = parcel.readInt() != 0,
                    isEticket = parcel.readInt() != 0,
                    mapKeyString = parcel.readString(),
                    marketName = parcel.readString(),
                    galroTroNotes = parcel.readString(),
                    basePrice = parcel.readSerializable() as BigDecimal?,
                    displayBasePrice = parcel.readSerializable() as BigDecimal?,
                    displayAllInPrice = parcel.readSerializable() as BigDecimal?,
                    displayFees = parcel.readSerializable() as BigDecimal?,
                    pricePlusFeesAndShipping = parcel.readSerializable() as BigDecimal?,
                    quantity = parcel.readInt(),
                    groupKey = parcel.readString(),
                    groupRank = if (parcel.readInt() == 0) null else parcel.readLong(),
                    normalizedRowName = parcel.readString(),
                    formattedRowName = parcel.readString(),
                    rawRowName = parcel.readString(),
                    normalizedSectionName = parcel.readString(),
                    formattedSectionName = parcel.readString(),
                    rawSectionName = parcel.readString(),
                    splits = if (parcel.readInt() == 0) null else {
                        // The list is pre-sized to the written count before the elements are read.
                        val size: Int = parcel.readInt()
                        ArrayList<Int>(size).apply {
                            repeat(size) {
                                add(parcel.readInt())
                            }
                        }
                    },
                    isVerifiedPrimary = parcel.readInt() != 0,
                    warnings = if (parcel.readInt() == 0) null else {
                        val size: Int = parcel.readInt()
                        ArrayList<LegacyListingWarning>(size).apply {
                            repeat(size) {
                                add(LegacyListingWarning.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    wholesalePrice = parcel.readSerializable() as BigDecimal?,
                    market = parcel.readParcelable(LegacyListing::class.java.classLoader),
                    mark = if (parcel.readInt() == 0) null else parcelableCreator<LegacyListingMark>().createFromParcel(parcel),
                    priceTypeLabel = parcel.readString(),
                    priceTypeDescription = parcel.readString(),
                    packagePriceType = if (parcel.readInt() == 0) null else LegacyPackagePriceType.valueOf(parcel.readString()!!),
                    adaAccessible = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    adaDescription = parcel.readString(),
                    adaSubTypes = parcel.createStringArrayList(),
                    obstructedView = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    obstructedViewCaption = parcel.readString(),
                    seatInfo = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    seatInfoCaption = parcel.readString(),
                    returnPolicyId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    seatViews = (0 until parcel.readInt()).map { parcel.readString()!! to parcel.readString()!! }.toMap()
                )
            }

            override fun newArray(size: Int): Array<LegacyListing?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Worked example: "s:101 r:5 " splits into ["s:101", "r:5", ""]. The last valid index is
         * 1, so the trailing empty token is dropped, and the result is LegacyMapKey("101", "5").
         * "x:9" matches no prefix and returns null. A bare "s:" is kept and yields an empty
         * section string.
         */
        fun parseMapKey(mapKeyString: String?): LegacyMapKey? {
            if (mapKeyString.isNullOrEmpty()) {
                return null
            }

            // The map key is a space-separated list of "s:" (section) and "r:" (row) prefixed values.
            val filteredKeyValuePairs = mapKeyString
                .split(" ")
                .run {
                    // Drop trailing tokens that are blank or too short to hold a prefix.
                    val lastIndex = indexOfLast { it.isNotBlank() && it.length >= 2 }

                    if (lastIndex < 0) {
                        // There were no valid k:v pairs
                        emptyList()
                    } else {
                        take(lastIndex + 1)
                    }
                }
                .mapNotNull { // map each token to a key/value pair, skipping unknown prefixes
                    // Prefix matching is case-sensitive. substring(2) keeps everything after the
                    // first colon, so "s:A:1" gives section "A:1". Blank tokens in the middle of
                    // the string match neither prefix and are skipped here.
                    when {
                        it.startsWith("s:") -> "s" to it.substring(2)
                        it.startsWith("r:") -> "r" to it.substring(2)
                        else -> null
                    }
                }

            // With no recognized token, null is returned instead of a key whose section and row
            // are both null.
            if (filteredKeyValuePairs.isEmpty()) {
                return null
            }

            // toMap keeps the last value for a repeated prefix, so "s:1 s:2" yields section "2".
            return filteredKeyValuePairs
                .toMap()
                .let {
                    LegacyMapKey(
                        section = it["s"],
                        row = it["r"]
                    )
                }
        }

        /**
         * The three accessibility and view flags come from null checks, so a converted listing
         * always has them set to true or false, never null. Row names are filled only for
         * SectionAndRow seat locations and are null for any other location. returnPolicyId is set
         * only for an Eligible policy. mark and the body flags are left at their defaults.
         */
        fun Listing.toLegacyListing(): LegacyListing {
            return LegacyListing(
                id = id,
                brokerNotes = brokerNotes,
                fees = fees,
                dealQuality = LegacyDealQuality(
                    dealQuality.bucket.toApiLong().toInt(),
                    dealQuality.displayLabel,
                    dealQuality.absolute.toFloat(),
                    dealQuality.expectedValue.toFloat()
                ),
                eligibleForPromo = eligibleForPromo,
                isEticket = isEticket,
                mapKeyString = mapKey?.rawString,
                marketName = market.name,
                galroTroNotes = galroTroAddedNotes,
                basePrice = pricing.basePrice,
                pricePlusFeesAndShipping = pricing.pricePlusFeesAndShipping,
                quantity = quantity.toInt(),
                groupKey = groupKey,
                groupRank = groupRank,
                normalizedRowName = (seatLocation as? SeatLocation.SectionAndRow)?.normalizedRowName,
                formattedRowName = (seatLocation as? SeatLocation.SectionAndRow)?.formattedRowName,
                rawRowName = (seatLocation as? SeatLocation.SectionAndRow)?.unnormalizedRowName,
                normalizedSectionName = seatLocation.normalizedSectionName,
                formattedSectionName = seatLocation.formattedSectionName,
                rawSectionName = seatLocation.unnormalizedSectionName,
                splits = splits.map { it.toInt() },
                isVerifiedPrimary = isVerifiedPrimary,
                warnings = warnings.map { LegacyListingWarning(LegacyListingWarningCode(it.apiCode), it.message) },
                wholesalePrice = pricing.wholesalePrice,
                market = market.let {
                    // The market is rebuilt field by field into the legacy types. A null
                    // isListingEnabled becomes true.
                    LegacyMarket(
                        logos = MarketLogos(it.logos.web, it.logos.android, it.logos.retina, it.logos.retinaSm),
                        marketStatus = MarketStatus(it.marketStatus.isListingEnabled ?: true, it.marketStatus.isCheckoutEnabled),
                        displayName = it.displayName,
                        name = it.name,
                        id = it.id,
                        characteristics = MarketCharacteristics(
                            isCheckoutOnly = it.characteristics.isCheckoutOnly,
                            isSupportsFulfillment = it.characteristics.isSupportsFulfillment,
                            isSupportsApplePay = it.characteristics.isSupportsApplePay,
                            isEmployeeOnly = it.characteristics.isEmployeeOnly,
                            isRequiresCvvRecache = it.characteristics.isRequiresCvvRecache,
                            isRequiresFullBillingAddress = it.characteristics.isRequiresFullBillingAddress,
                            isSupportsAndroidPay = it.characteristics.isSupportsAndroidPay,
                            isSupportsGooglePay = it.characteristics.isSupportsGooglePay,
                            androidPayPublicKey = it.characteristics.androidPayPublicKey,
                            isPrimary = it.characteristics.isPrimary
                        ),
                        customerService = it.customerService.let {
                            MarketCustomerService(
                                checkoutExplanation = it.checkoutExplanation,
                                phone = it.phone,
                                link = it.link,
                                email = it.email,
                                tosLink = it.tosLink
                            )
                        },
                        prettySellerName = it.prettySellerName
                    )
                },
                priceTypeLabel = priceType?.priceTypeLabel,
                priceTypeDescription = priceType?.priceTypeDescription,
                packagePriceType = when (priceType?.packagePriceType) {
                    // Unmapped and null both give a null packagePriceType, so dealQualityBucket
                    // then falls back to the listing's deal-quality score.
                    ListingsPackage.PackagePriceType.Bundle -> LegacyPackagePriceType.BUNDLE
                    ListingsPackage.PackagePriceType.Prime -> LegacyPackagePriceType.PRIME
                    ListingsPackage.PackagePriceType.Vip -> LegacyPackagePriceType.VIP
                    ListingsPackage.PackagePriceType.VipNonSgo -> LegacyPackagePriceType.VIP_NON_SGO
                    null -> null
                    is ListingsPackage.PackagePriceType.Unmapped -> null
                },
                adaAccessible = adaInfo != null,
                adaDescription = adaInfo?.adaDetails,
                adaSubTypes = adaInfo?.adaSubTypes,
                obstructedView = obstructedView != null,
                obstructedViewCaption = obstructedView?.caption,
                seatInfo = seatInfo != null,
                seatInfoCaption = seatInfo?.seatInfoCaption,
                returnPolicyId = (returnPolicy as? ReturnPolicy.Eligible)?.id,
                displayAllInPrice = pricing.displayAllInPrice,
                displayBasePrice = pricing.displayBasePrice,
                displayFees = pricing.displayFees,
                seatViews = seatViews?.let { SeatViews.toMap(it) } ?: emptyMap()
            )
        }
    }
}
