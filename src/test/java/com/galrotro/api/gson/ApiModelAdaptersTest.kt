/*
 * Builds a Gson with one adapter and checks how it reads and writes. TransferRecipientTypeAdapter
 * picks a recipient kind from the keys present. ListResourceArgumentsDeserializer turns every
 * argument value into a list of strings. ModelMapperTypeAdapterFactory reads the API model and
 * maps it to the domain model.
 */
package com.galrotro.api.gson

import com.galrotro.android.gson.adapter.ModelMapperTypeAdapterFactory
import com.galrotro.api.model.discovery.ListResourceArguments
import com.galrotro.api.model.discovery.ListResourceArgumentsDeserializer
import com.galrotro.domain.common.model.transfers.TransferRecipient
import com.galrotro.domain.common.model.transfers.TransferRecipientEmail
import com.galrotro.domain.common.model.transfers.TransferRecipientPhone
import com.galrotro.domain.common.model.transfers.TransferRecipientUnknown
import com.galrotro.domain.common.model.user.SgUser
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The API's own gson adapters: transfer recipients, list arguments, mapped models. */
class ApiModelAdaptersTest {

    @Test
    fun transferRecipientsReadAsTheKindTheirKeysName() {
        // Registered for the base type, so it handles each element of an array read as
        // TransferRecipient.
        val gson = GsonBuilder().registerTypeAdapter(TransferRecipient::class.java, TransferRecipientTypeAdapter()).create()
        val read = gson.fromJson(
            """[{"email":"a@b.c","mobile_phone":"555"},{"mobile_phone":"555"},{"uuid":"u1"},{"authUser":null}]""",
            Array<TransferRecipient>::class.java,
        ).toList()
        // Email wins when both email and mobile_phone are present; a lone mobile_phone gives a
        // phone recipient, and a uuid gives an unknown one.
        assertEquals(listOf(TransferRecipientEmail("a@b.c"), TransferRecipientPhone("555"), TransferRecipientUnknown("u1")), read.take(3))
        // An object keyed authUser reads as SgUser even when its value is null.
        assertTrue(read[3] is SgUser)
        // Written as the base type, a phone recipient gives only its mobile_phone key.
        assertEquals("""{"mobile_phone":"555"}""", gson.toJson(TransferRecipientPhone("555"), TransferRecipient::class.java))
    }

    @Test
    fun listArgumentsReadEveryValueAsTextAndWriteSingleValuesBare() {
        val gson = GsonBuilder().registerTypeAdapter(ListResourceArguments::class.java, ListResourceArgumentsDeserializer()).create()
        val args = gson.fromJson("""{"q":"rock","ids":[1,2],"near":{"lat":1}}""", ListResourceArguments::class.java).arguments!!
        // A lone string becomes a one-element list, numbers become their strings ("1", "2"), and a
        // nested object becomes its JSON text.
        assertEquals(mapOf("q" to listOf("rock"), "ids" to listOf("1", "2"), "near" to listOf("""{"lat":1}""")), args)
        // On writing, a one-value list comes out bare and a longer one as an array; linkedMapOf
        // keeps the key order that the expected JSON needs.
        assertEquals("""{"q":"rock","ids":["1","2"]}""", gson.toJson(ListResourceArguments().apply {
            arguments = linkedMapOf("q" to mutableListOf("rock"), "ids" to mutableListOf("1", "2"))
        }))
    }

    data class ApiCount(val count: Int)
    data class Count(val value: Int)

    @Test
    fun mappedModelsReadThroughTheirApiModelAndNullStaysNull() {
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(ModelMapperTypeAdapterFactory.create<ApiCount, Count>(reader = { Count(it.count * 10) }))
            .create()
        /**
         * {"count":3} reads as ApiCount(3), and the reader maps it to Count(30).
         */
        assertEquals(Count(30), gson.fromJson("""{"count":3}""", Count::class.java))
        /**
         * A JSON null yields null rather than a mapped value.
         */
        assertNull(gson.fromJson("null", Count::class.java))
    }
}
