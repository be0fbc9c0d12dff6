package com.galrotro.android.dayofevent.repository

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.galrotro.android.dayofevent.repository.pdf.PdfRequestData
import java.io.File

/**
 * Where the day-of-event caches keep their files: one directory each under the app's cache
 * directory; files are shared with other apps through the manifest's file provider.
 */
class DayOfEventRepositoryFileManager(private val context: Context) {
    /**
     * Each access runs mkdirs, so a directory that was cleared is recreated on the next use.
     */
    val eventTicketsCacheDir: File
        get() = cacheDir("event_tickets")

    val widgetsCacheDir: File
        get() = cacheDir("widgets")

    val membershipCardsCacheDir: File
        get() = cacheDir("membership_cards")

    val pdfCacheDir: File
        get() = cacheDir("pdf")

    /** Named by event id first, as the PDF cache finds an event's files. */
    fun getPdfCacheFile(requestData: PdfRequestData): File =
        File(pdfCacheDir, "${requestData.eventId}_${requestData.ticketGroupId}.pdf")

    /**
     * One fixed name, so each new sticker overwrites the last one.
     */
    fun getSnapchatImageFile(): File = File(cacheDir("snapchat"), "sticker.png")

    /**
     * The authority must match the provider declared in the manifest, and the file must lie in a
     * path it exposes; otherwise getUriForFile throws IllegalArgumentException.
     */
    fun getFileProviderUri(file: File): Uri =
        FileProvider.getUriForFile(context, "${context.packageName}.dayofevent.files", file)

    /**
     * mkdirs returns false rather than throwing when it fails, and the File is returned either
     * way.
     */
    private fun cacheDir(name: String): File = File(context.cacheDir, "dayofevent/$name").apply { mkdirs() }
}
