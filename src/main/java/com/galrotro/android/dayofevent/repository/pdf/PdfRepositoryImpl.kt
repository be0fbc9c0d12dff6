package com.galrotro.android.dayofevent.repository.pdf

import android.net.Uri
import com.galrotro.android.dayofevent.eventtickets.api.pdf.PdfApi
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import retrofit2.HttpException

/**
 * A ticket group's PDF from the disk cache, or else downloaded into it. The cache keeps it by
 * event and group: the event is the one the PDF's url names (`.../events/{event_id}/...`).
 */
class PdfRepositoryImpl(private val pdfApi: PdfApi, private val pdfDiskCache: PdfDiskCache) : PdfRepository {
    /**
     * A publish relay keeps no last state: a subscriber that arrives after a download ends misses
     * it.
     */
    private val updates = PublishRelay.create<PdfDownloadState>()

    override fun downloadPdf(ticketGroupId: String, url: String) {
        val segments = Uri.parse(url).pathSegments
        // The event id is the path segment after "events", e.g. .../events/123/tickets gives
        // "123". With nothing after "events" the id is empty.
        val request = PdfRequestData(segments.getOrNull(segments.indexOf("events") + 1).orEmpty(), ticketGroupId)
        updates.accept(PdfDownloadState.Loading)
        // A stored PDF is used without a download; the API is called only when the cache read is
        // empty.
        pdfDiskCache.retrievePdf(request)
            .switchIfEmpty(
                pdfApi.downloadPdf(url)
                    .map { if (it.isSuccessful) it else throw HttpException(it) }
                    .flatMap { pdfDiskCache.cachePdf(request, it) }
            )
            .subscribe({ updates.accept(PdfDownloadState.Done(it)) }, { updates.accept(PdfDownloadState.Error(it)) })
    }

    override fun pdfDownloadUpdates(): Observable<PdfDownloadState> = updates.hide()
}
