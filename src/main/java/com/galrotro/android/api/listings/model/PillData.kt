package com.galrotro.android.api.listings.model

import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.lang.reflect.Type

/**
 * A filter pill of the listings response; its [data] says which kind it is.
 */
data class Pill(
    val data: PillData? = null,
)

/** A pill's content, by its `type`: a listing collection, or the all-in pricing switch. */
@JsonAdapter(PillData.Deserializer::class)
sealed class PillData {

    @Parcelize
    data class Collection(
        @SerializedName("collection_id")
        val collectionId: String = "",
    ) : PillData(), Parcelable

    /**
     * Not Parcelable, unlike Collection, so it cannot be carried in a Listing's collections.
     */
    data class WithFeesOption(
        @SerializedName("default_enabled")
        val defaultEnabled: Boolean = false,
    ) : PillData()

    class Deserializer : JsonDeserializer<PillData> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PillData? =
            when (json.asJsonObject.get("type")?.asString) {
                "collection" -> context.deserialize(json, Collection::class.java)
                "with_fees_option" -> context.deserialize(json, WithFeesOption::class.java)
                else -> null
            }
    }
}
