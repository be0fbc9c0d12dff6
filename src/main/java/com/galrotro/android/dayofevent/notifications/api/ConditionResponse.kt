/*
 * Gson reads each condition through the factory that @JsonAdapter names on the sealed class. That
 * factory maps each [Type] value to one subclass, with Unknown as the default subtype. Times
 * arrive as Date, and every local variant is nullable.
 */
package com.galrotro.android.dayofevent.notifications.api

import com.galrotro.api.gson.PolymorphicTypeAdapterFactory
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Date

/** One condition of an event notification, of the kind its `type` names; other kinds read as [Unknown]. */
@JsonAdapter(ConditionResponse.TypeAdapterFactory::class)
sealed class ConditionResponse {
    /** At [time]; [localTime], when given, is the time at the venue and is used instead. */
    data class ExactTimeResponse(
        @SerializedName("time") val time: Date,
        @SerializedName("local_time") val localTime: Date?,
    ) : ConditionResponse()

    /**
     * A window from [startTime] to [endTime]; either local time may be null.
     */
    data class TimeWindowResponse(
        @SerializedName("start_time") val startTime: Date,
        @SerializedName("end_time") val endTime: Date,
        @SerializedName("local_start_time") val localStartTime: Date?,
        @SerializedName("local_end_time") val localEndTime: Date?,
    ) : ConditionResponse()

    /** Within [radius] meters of [coordinates]. */
    data class GeofenceResponse(
        @SerializedName("radius") val radius: Double,
        @SerializedName("coordinates") val coordinates: Coordinates,
    ) : ConditionResponse() {
        data class Coordinates(
            @SerializedName("lat") val latitude: Double,
            @SerializedName("lon") val longitude: Double,
        )
    }

    /**
     * Registered below as the factory's default subtype; it carries no fields.
     */
    data object Unknown : ConditionResponse()

    enum class Type {
        @SerializedName("exact_time") EXACT_TIME,
        @SerializedName("time_window") TIME_WINDOW,
        @SerializedName("geofence") GEOFENCE,
    }

    /**
     * Delegates all of Gson's TypeAdapterFactory to the built polymorphic factory. A new subclass
     * needs a new Type entry and a registerSubtype call here.
     */
    class TypeAdapterFactory : com.google.gson.TypeAdapterFactory by PolymorphicTypeAdapterFactory
        .of(ConditionResponse::class.java, Type::class.java)
        .registerSubtype(ExactTimeResponse::class.java, Type.EXACT_TIME)
        .registerSubtype(TimeWindowResponse::class.java, Type.TIME_WINDOW)
        .registerSubtype(GeofenceResponse::class.java, Type.GEOFENCE)
        .registerDefaultSubtype(Unknown::class.java)
}
