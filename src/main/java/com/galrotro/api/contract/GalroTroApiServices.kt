package com.galrotro.api.contract

import com.galrotro.domain.common.model.venue.config.VenueConfig
import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Services of the GalroTro API.
 */
interface GalroTroApiServices {

    /** An event's venue configurations, the first being the one to use. */
    interface VenueConfigService {
        @GET("events/{event_id}/venue_configs")
        fun venueConfig(@Path("event_id") eventId: Long, @Query("version") version: String?): Single<VenueConfigs>
    }

    data class VenueConfigs(
        @SerializedName("event_id")
        val eventId: Long? = null,
        @SerializedName("venue_configs")
        val venueConfigs: List<VenueConfig> = emptyList(),
    )
}
