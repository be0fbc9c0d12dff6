package com.galrotro.android.dayofevent.repository.pdf

import android.net.Uri
import io.reactivex.Maybe
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

/** Ticket PDFs kept on the device, by event and ticket group. */
interface PdfDiskCache {
    /**
     * Stores the body under the request's event and ticket group and gives the local Uri.
     */
    fun cachePdf(requestData: PdfRequestData, response: Response<ResponseBody>): Single<Uri>

    fun retrievePdf(requestData: PdfRequestData): Maybe<Uri>

    /**
     * The ids of events that have at least one PDF stored.
     */
    fun eventIdsOnDisk(): Single<Set<String>>

    fun deleteAll(eventIds: Set<String>): Single<Boolean>
}

/** One ticket group's PDF of an event. */
data class PdfRequestData(val eventId: String, val ticketGroupId: String)
