/*
 * Models a package price type as Gson reads it: the package_price_type string becomes one of four
 * known objects or an Unmapped holding the raw text, through the Adapter named by @JsonAdapter,
 * while the label and description stay optional.
 */
package com.galrotro.android.api.listings.model

import android.os.Parcelable
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kotlinx.parcelize.Parcelize

/**
 * A package that listings are sold as (a price type), with its label.
 */
@Parcelize
data class ListingsPackage(
    @SerializedName("package_price_type")
    val packagePriceType: PackagePriceType = PackagePriceType.Unmapped(""),
    @SerializedName("price_type_label")
    val priceTypeLabel: String? = null,
    @SerializedName("price_type_description")
    val priceTypeDescription: String? = null,
) : Parcelable {

    /** The kinds the app knows; any other value stays [Unmapped]. */
    @JsonAdapter(PackagePriceType.Adapter::class)
    sealed class PackagePriceType(val value: String) : Parcelable {
        @Parcelize object Bundle : PackagePriceType("Bundle")
        @Parcelize object Prime : PackagePriceType("Prime")
        @Parcelize object Vip : PackagePriceType("VIP")
        @Parcelize object VipNonSgo : PackagePriceType("VIP-NON-SGO")
        /**
         * As a plain class, Unmapped compares by identity, so two instances with the same raw text
         * are unequal.
         */
        @Parcelize class Unmapped(val raw: String) : PackagePriceType(raw)

        class Adapter : TypeAdapter<PackagePriceType>() {
            override fun write(out: JsonWriter, type: PackagePriceType?) {
                out.value(type?.value)
            }

            /**
             * Matches the raw string exactly against each known value, case included: "VIP" gives
             * Vip, "vip" gives Unmapped("vip"); write puts back the same value.
             */
            override fun read(reader: JsonReader): PackagePriceType =
                reader.nextString().let { raw -> listOf(Bundle, Prime, Vip, VipNonSgo).firstOrNull { it.value == raw } ?: Unmapped(raw) }
        }
    }
}
