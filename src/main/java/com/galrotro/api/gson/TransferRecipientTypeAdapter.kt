/*
 * Gson deserializer and serializer for TransferRecipient. Reading picks a concrete subtype from
 * which identifying key the JSON object contains and hands the same JSON to the context for that
 * class. Writing goes the other way: it matches the runtime subtype and serializes with that
 * class, falling back to SgUser.
 */
package com.galrotro.api.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.galrotro.domain.common.model.user.SgUser
import com.galrotro.domain.common.model.transfers.TransferRecipient
import com.galrotro.domain.common.model.transfers.TransferRecipientEmail
import com.galrotro.domain.common.model.transfers.TransferRecipientPhone
import com.galrotro.domain.common.model.transfers.TransferRecipientUnknown
import java.lang.reflect.Type

class TransferRecipientTypeAdapter : JsonDeserializer<TransferRecipient>, JsonSerializer<TransferRecipient> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): TransferRecipient {
        // asJsonObject throws if the element is not a JSON object, such as an array or a
        // primitive.
        val jsonObject = json.asJsonObject

        // The checks run in order, so an object holding both "email" and "mobile_phone" is read as
        // TransferRecipientEmail. Only objects with none of the three keys reach SgUser.
        return when {
            jsonObject.has("email") -> {
                context.deserialize<TransferRecipientEmail>(json, TransferRecipientEmail::class.java)
            }
            jsonObject.has("mobile_phone") -> {
                context.deserialize<TransferRecipientPhone>(json, TransferRecipientPhone::class.java)
            }
            jsonObject.has("uuid") -> {
                context.deserialize<TransferRecipientUnknown>(json, TransferRecipientUnknown::class.java)
            }
            else -> {
                context.deserialize<SgUser>(json, SgUser::class.java)
            }
        }
    }

    override fun serialize(
        src: TransferRecipient?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Each branch passes the concrete class to the context, so that class's own adapter does
        // the serialization.
        return when (src) {
            is TransferRecipientEmail -> {
                context.serialize(src, TransferRecipientEmail::class.java)
            }
            is TransferRecipientPhone -> {
                context.serialize(src, TransferRecipientPhone::class.java)
            }
            is TransferRecipientUnknown -> {
                context.serialize(src, TransferRecipientUnknown::class.java)
            }
            else -> {
                // Any other recipient, null included, is serialized with SgUser as the declared
                // type.
                context.serialize(src, SgUser::class.java)
            }
        }
    }
}
