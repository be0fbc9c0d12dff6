package com.galrotro.android.dayofevent.repository.pdf

import android.net.Uri
import io.reactivex.Observable

/** Downloads a ticket group's PDF; [pdfDownloadUpdates] tells how each download goes. */
interface PdfRepository {
    /**
     * Returns nothing; progress and the result come only through pdfDownloadUpdates.
     */
    fun downloadPdf(ticketGroupId: String, url: String)

    fun pdfDownloadUpdates(): Observable<PdfDownloadState>
}

/**
 * Each download gives Loading, then either Done or Error.
 */
sealed class PdfDownloadState {
    object Loading : PdfDownloadState()

    data class Error(val throwable: Throwable) : PdfDownloadState()

    /** The PDF is on the device at [uri]. */
    data class Done(val uri: Uri) : PdfDownloadState()
}
