/*
 * Models where a payout method's money goes as a closed set of variants: bank, phone and email
 * carry a data object, while Venmo, SroAccountCredit and Unknown are singletons with no fields.
 * JSON comes in through Adapter, which reads the "type" tag and builds the matching variant. In a
 * parcel, each variant writes only its body. The caller writes type's name first, as PayoutMethod
 * does, and later passes that tag back to read, so tag and body must stay in that order.
 */
package com.galrotro.api.model.sales

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * type is the tag a caller stores ahead of the body so that read can pick the right creator; each
 * variant fixes its own value.
 */
sealed class PayoutMethodFunding(val type: PayoutMethodFundingType) : Parcelable {
    data class Bank(val data: BankPayoutMethodFundingData) : PayoutMethodFunding(PayoutMethodFundingType.BANK) {
        override fun describeContents(): Int = 0
        /**
         * Writes only the data's fields with no tag, so this body can be read back only through
         * read or Bank.createFromParcel.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = data.writeToParcel(out, flags)

        companion object CREATOR : Parcelable.Creator<Bank> {
            // Reads exactly what writeToParcel wrote by delegating to the data's creator; the two
            // must stay in step.
            override fun createFromParcel(parcel: Parcel): Bank = Bank(BankPayoutMethodFundingData.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int): Array<Bank?> = arrayOfNulls(size)
        }
    }

    /**
     * Same layout as Bank: the phone data's fields and nothing else.
     */
    data class Phone(val data: PhonePayoutMethodFundingData) : PayoutMethodFunding(PayoutMethodFundingType.PHONE) {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = data.writeToParcel(out, flags)

        companion object CREATOR : Parcelable.Creator<Phone> {
            override fun createFromParcel(parcel: Parcel): Phone = Phone(PhonePayoutMethodFundingData.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int): Array<Phone?> = arrayOfNulls(size)
        }
    }

    data class Email(val data: EmailPayoutMethodFundingData) : PayoutMethodFunding(PayoutMethodFundingType.EMAIL) {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = data.writeToParcel(out, flags)

        companion object CREATOR : Parcelable.Creator<Email> {
            override fun createFromParcel(parcel: Parcel): Email = Email(EmailPayoutMethodFundingData.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int): Array<Email?> = arrayOfNulls(size)
        }
    }

    object Venmo : PayoutMethodFunding(type = PayoutMethodFundingType.VENMO) {
        /**
         * JvmField exposes CREATOR as a static field on the class, which is where Android looks
         * for it when it unparcels by class.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<Venmo> {
            override fun createFromParcel(parcel: Parcel): Venmo = parcel.run {
                // Consumes the placeholder int from writeToParcel so the parcel's position lands
                // on whatever the caller wrote next; skipping it would shift every later read.
                readInt()
                Venmo
            }
            override fun newArray(size: Int): Array<Venmo?> = arrayOfNulls<Venmo?>(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The value is never checked, but createFromParcel here must read exactly one int.
            out.writeInt(1)
        }
    }

    object SroAccountCredit : PayoutMethodFunding(type = PayoutMethodFundingType.SRO_ACCOUNT_CREDIT) {
        @JvmField val CREATOR = object : Parcelable.Creator<SroAccountCredit> {
            override fun createFromParcel(parcel: Parcel): SroAccountCredit = parcel.run {
                readInt()
                SroAccountCredit
            }
            override fun newArray(size: Int): Array<SroAccountCredit?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun toString(): String {
            return "SroAccountCreditPayoutMethodFunding{}"
        }
    }

    /**
     * Fallback for tags the app doesn't recognise, and the default funding of a PayoutMethod.
     */
    object Unknown : PayoutMethodFunding(type = PayoutMethodFundingType.UNKNOWN) {
        @JvmField val CREATOR = object : Parcelable.Creator<Unknown> {
            override fun createFromParcel(parcel: Parcel): Unknown = parcel.run {
                readInt()
                Unknown
            }
            override fun newArray(size: Int): Array<Unknown?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /** Reads the API's `{"type": ..., "data": {...}}`; a type the app does not know is [Unknown]. */
    class Adapter : JsonDeserializer<PayoutMethodFunding> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PayoutMethodFunding {
            // asJsonObject throws if the funding element is not a JSON object.
            val funding = json.asJsonObject
            // A separate Gson parses the tag using the enum's SerializedName values, so
            // "mobile_phone" gives PHONE. A missing tag, or a name Gson can't match, gives null,
            // which falls to Unknown.
            val type = funding.get("type")?.let { Gson().fromJson(it, PayoutMethodFundingType::class.java) }
            val data = funding.get("data")
            return when (type) {
                PayoutMethodFundingType.BANK -> Bank(context.deserialize(data, BankPayoutMethodFundingData::class.java))
                PayoutMethodFundingType.PHONE -> Phone(context.deserialize(data, PhonePayoutMethodFundingData::class.java))
                PayoutMethodFundingType.EMAIL -> Email(context.deserialize(data, EmailPayoutMethodFundingData::class.java))
                PayoutMethodFundingType.VENMO -> Venmo
                PayoutMethodFundingType.SRO_ACCOUNT_CREDIT -> SroAccountCredit
                else -> Unknown
            }
        }
    }

    companion object {
        /** The funding of [type] as its own writeToParcel wrote it. */
        fun read(type: PayoutMethodFundingType, parcel: Parcel): PayoutMethodFunding = when (type) {
            // There is no else branch, so a new PayoutMethodFundingType won't compile until it
            // gets a case here, whereas Adapter's else would quietly map it to Unknown.
            PayoutMethodFundingType.BANK -> Bank.createFromParcel(parcel)
            PayoutMethodFundingType.PHONE -> Phone.createFromParcel(parcel)
            PayoutMethodFundingType.EMAIL -> Email.createFromParcel(parcel)
            PayoutMethodFundingType.VENMO -> Venmo.CREATOR.createFromParcel(parcel)
            PayoutMethodFundingType.SRO_ACCOUNT_CREDIT -> SroAccountCredit.CREATOR.createFromParcel(parcel)
            PayoutMethodFundingType.UNKNOWN -> Unknown.CREATOR.createFromParcel(parcel)
        }
    }
}
