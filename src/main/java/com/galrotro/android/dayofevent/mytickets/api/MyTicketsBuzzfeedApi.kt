package com.galrotro.android.dayofevent.mytickets.api

import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedResponse
import com.galrotro.domain.common.model.acknowledgements.Acknowledgement
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * The My tickets feed's calls: a page of the feed at a url (the first page's, or a list's head or
 * next url), and accepting or declining an incoming transfer.
 */
interface MyTicketsBuzzfeedApi {
    @GET
    fun getPage(@Url url: String): Single<MyTicketsBuzzfeedResponse>

    /**
     * A relative path, resolved under the API's base url.
     */
    @POST("transfers/{transfer_id}/accept")
    fun acceptTransfer(@Path("transfer_id") transferId: String, @Body body: TransferAcceptBody): Completable

    @POST("transfers/{transfer_id}/decline")
    fun declineTransfer(@Path("transfer_id") transferId: String): Completable

    /**
     * The acknowledgements include the user's ticks merged in by the accept controller.
     */
    data class TransferAcceptBody(val signature: String?, val acknowledgements: List<Acknowledgement>?)

    companion object {
        /** The feed's first page, relative to the API's address. */
        const val ROOT_URL = "me/tickets/buzzfeed"
    }
}
