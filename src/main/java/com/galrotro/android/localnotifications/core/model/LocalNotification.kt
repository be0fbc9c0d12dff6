package com.galrotro.android.localnotifications.core.model

import androidx.annotation.DrawableRes
import com.galrotro.api.gson.PolymorphicTypeAdapterFactory
import com.google.gson.annotations.JsonAdapter
import java.util.Date

/**
 * A notification that a source asks to show on this device: its channel, text, tap target ([url])
 * and the [condition] under which it is shown. Workers and geofences carry it as JSON.
 */
data class LocalNotification(
    val id: String,
    val sourceIdentifier: String,
    val channelGroupId: String,
    val channelId: String,
    val channelName: String,
    val channelDesc: String?,
    /** The group whose work carries this as a tag, e.g. all notifications of one event. */
    val workGroupId: String,
    val importance: Importance,
    val body: String,
    val url: String,
    @DrawableRes val icon: Int,
    val autoCancel: Boolean,
    val style: PresentationStyle,
    val condition: Condition,
    val vibrate: Boolean = false,
) {
    enum class Importance { High, Default, Low }

    /** When (and where) the notification is shown; the JSON names its kind in `type`. */
    @JsonAdapter(Condition.TypeAdapterFactory::class)
    sealed class Condition(val type: Type) {
        /**
         * Every kind has a start time; geofenced kinds use it as the time their geofence is
         * registered.
         */
        abstract val scheduleAt: Date

        data class ExactTime(override val scheduleAt: Date) : Condition(Type.EXACT_TIME)

        /** Shown from [scheduleAt], and not after [deliverBy]. */
        data class TimeWindow(override val scheduleAt: Date, val deliverBy: Date) : Condition(Type.TIME_WINDOW)

        /** Shown at [scheduleAt] or later, while the device is within [radius] meters of the point. */
        data class GeofencedExactTime(
            val radius: Double,
            val latitude: Double,
            val longitude: Double,
            override val scheduleAt: Date,
        ) : Condition(Type.GEOFENCED_EXACT_TIME)

        /**
         * Like GeofencedExactTime, with deliverBy as the last time the notification may be shown.
         */
        data class GeofencedTimeWindow(
            val radius: Double,
            val latitude: Double,
            val longitude: Double,
            override val scheduleAt: Date,
            val deliverBy: Date,
        ) : Condition(Type.GEOFENCED_TIME_WINDOW)

        /**
         * These constants are written to and read from the JSON type field, and workers and
         * geofences keep that JSON, so renaming one changes what is written and read.
         */
        enum class Type { EXACT_TIME, TIME_WINDOW, GEOFENCED_EXACT_TIME, GEOFENCED_TIME_WINDOW }

        /**
         * A new Condition subtype needs its own registerSubtype line with its Type constant.
         */
        class TypeAdapterFactory : com.google.gson.TypeAdapterFactory by PolymorphicTypeAdapterFactory
            .of(Condition::class.java, Type::class.java)
            .registerSubtype(ExactTime::class.java, Type.EXACT_TIME)
            .registerSubtype(TimeWindow::class.java, Type.TIME_WINDOW)
            .registerSubtype(GeofencedExactTime::class.java, Type.GEOFENCED_EXACT_TIME)
            .registerSubtype(GeofencedTimeWindow::class.java, Type.GEOFENCED_TIME_WINDOW)
    }

    /**
     * Uses the same type-tagged JSON form as Condition.
     */
    @JsonAdapter(PresentationStyle.TypeAdapterFactory::class)
    sealed class PresentationStyle(val type: Type) {
        /** A plain notification, with the image at [largeImagePath] as its large icon when there is one. */
        data class Standard(val largeImagePath: String?) : PresentationStyle(Type.STANDARD)

        /**
         * Even with one style, its constant is written as the JSON type.
         */
        enum class Type { STANDARD }

        class TypeAdapterFactory : com.google.gson.TypeAdapterFactory by PolymorphicTypeAdapterFactory
            .of(PresentationStyle::class.java, Type::class.java)
            .registerSubtype(Standard::class.java, Type.STANDARD)
    }
}
