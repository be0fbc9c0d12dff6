/*
 * Carries one promo code read from JSON by Gson, with snake_case keys mapped through
 * SerializedName and the expiration read by UtcIso8601DateTypeAdapter. It moves between Android
 * components as a Parcelable, and writeToParcel and createFromParcel must process the eight fields
 * in the same order.
 */
package com.galrotro.api.model.promocodes

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.galrotro.android.gson.adapter.UtcIso8601DateTypeAdapter
import java.math.BigDecimal
import java.util.Date

/**
 * This class represents a single promo code.
 */
data class PromoCode(var id: String,
                     var label: String,
                     var description: String?,
                     var status: String?,
                     @SerializedName("discount_type") var discountType : Companion.DiscountType?,
                     var discount: BigDecimal?,
                     @JsonAdapter(UtcIso8601DateTypeAdapter::class) var expiration: Date?,
                     @SerializedName("usable_in_this_context") var usableInThisContext: Boolean) : Parcelable {

    /**
     * Implemented methods
     */

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(label)
        out.writeString(description)
        out.writeString(status)
        // Writes a presence flag, 0 for null and 1 otherwise, followed by the enum name when
        // present. For example, PERCENT writes 1 and then "PERCENT", and createFromParcel turns
        // that name back into the constant with valueOf.
        discountType.run {
            out.writeInt(if (this==null)0 else 1)
            if (this!=null) out.writeString(discountType!!.name)
        }
        // BigDecimal and Date are both Serializable, so a null value is written and read back as
        // null.
        out.writeSerializable(discount)
        out.writeSerializable(expiration)
        // Parcel has no boolean writer used here, so the flag is written as 1 or 0 and read back
        // with != 0.
        out.writeInt(if (usableInThisContext) 1 else 0)
    }

    companion object {

        const val NONE = ""

        @JvmField val CREATOR = object : Parcelable.Creator<PromoCode> {
            override fun createFromParcel(parcel: Parcel): PromoCode {
                // id and label are asserted non-null, so a parcel holding null in either slot
                // throws NullPointerException.
                return PromoCode(parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt()==0) null else DiscountType.valueOf(parcel.readString()!!),
                    parcel.readSerializable() as BigDecimal?,
                        parcel.readSerializable() as Date?,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PromoCode?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Promo code types that determine how the discount is calculated
         */
        enum class DiscountType /** @param serializedName the serialized name of this discount type  */
            (val serializedName: String) {

                // Gson matches the lowercase JSON values to these constants through
                // SerializedName, and serializedName exposes the same text at runtime.
                @SerializedName("dollar")
                DOLLAR("dollar"), @SerializedName("percent")
                PERCENT("percent");

        }
    }
}
