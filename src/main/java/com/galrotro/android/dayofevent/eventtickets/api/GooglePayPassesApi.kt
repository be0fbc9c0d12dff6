package com.galrotro.android.dayofevent.eventtickets.api

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

/** The link that saves a ticket's pass (or several) to Google Pay, from the url the ticket or action names. */
interface GooglePayPassesApi {
    @GET
    fun getPassLink(@Url url: String): Single<GooglePayPassLink>

    data class GooglePayPassLink(@SerializedName("save_url") val saveUrl: String)
}
