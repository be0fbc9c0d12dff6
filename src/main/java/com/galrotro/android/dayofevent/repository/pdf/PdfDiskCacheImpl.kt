/*
 * Writes PDF responses to files chosen by fileManager and returns their content Uris, and lists or
 * deletes cached files by event id. The event id is read back from each file name as the part
 * before the first underscore. Writing, listing and deleting run on the io scheduler.
 */
package com.galrotro.android.dayofevent.repository.pdf

import android.net.Uri
import com.galrotro.android.dayofevent.repository.DayOfEventRepositoryFileManager
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import okio.buffer
import okio.sink
import retrofit2.Response
import java.io.File

class PdfDiskCacheImpl constructor(
    private val fileManager: DayOfEventRepositoryFileManager
) : PdfDiskCache {

    override fun cachePdf(requestData: PdfRequestData, response: Response<ResponseBody>): Single<Uri> {
        return Single.fromCallable {
            val fileCache = fileManager.getPdfCacheFile(requestData)
            val sink = fileCache.sink()

            try {
                sink.buffer()
                    .use { bufferedSink ->
                        bufferedSink.writeAll(response.body()!!.source())

                        fileManager.getFileProviderUri(fileCache)
                    }
            } catch (e: Throwable) {
                fileCache.delete()
                throw e
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun retrievePdf(requestData: PdfRequestData): Maybe<Uri> {
        return run retrieve@{
            val file = fileManager.getPdfCacheFile(requestData)
            // Existence is checked when retrievePdf is called, not on subscription. An error from
            // the Uri lookup becomes an empty result.
            if (!file.exists()) return@retrieve Maybe.empty<Uri>()
            return@retrieve Maybe.fromCallable { fileManager.getFileProviderUri(file) }.onErrorComplete()
        }
    }

    override fun eventIdsOnDisk(): Single<Set<String>> {
        return Single.fromCallable {
            allFiles().map { toEventId(it) }.toSet()
        }.subscribeOn(Schedulers.io())
    }

    override fun deleteAll(eventIds: Set<String>): Single<Boolean> {
        return Observable.defer {
            Observable.fromArray(*allFiles())
        }
            .flatMap({
                Observable.fromCallable {
                    if (!eventIds.contains(toEventId(it))) return@fromCallable false
                    it.delete()
                    return@fromCallable true
                }
            }, true, 5)
            .toList()
            .map {
                // True only if every file in the directory belonged to eventIds. Three files with
                // one from another event give false, and an empty directory gives true.
                it.all { deletedFile -> deletedFile }
            }
            .subscribeOn(Schedulers.io())
    }

    private fun toEventId(file: File): String {
        return file.name.substringBefore("_")
    }

    private fun allFiles(): Array<File> {
        return fileManager.pdfCacheDir.listFiles() ?: return emptyArray()
    }
}
