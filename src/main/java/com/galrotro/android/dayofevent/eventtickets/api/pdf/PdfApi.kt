package com.galrotro.android.dayofevent.eventtickets.api.pdf

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/** A ticket group's PDF, at the url its group names; the body is streamed, not read into memory. */
interface PdfApi {
    /**
     * The body is not buffered, so the caller must read and close it. Non-2xx codes arrive as a
     * Response, not as an error.
     */
    @Streaming
    @GET
    fun downloadPdf(@Url url: String): Single<Response<ResponseBody>>
}
