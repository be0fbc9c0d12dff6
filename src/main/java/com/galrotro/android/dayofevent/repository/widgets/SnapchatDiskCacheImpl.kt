/*
 * Downloads a sticker image from a URL into the one file supplied by the file manager, overwriting
 * any earlier copy, and returns that file.
 */
package com.galrotro.android.dayofevent.repository.widgets

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.galrotro.android.dayofevent.repository.DayOfEventRepositoryFileManager

import java.io.File
import java.net.URL
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption

internal class SnapchatDiskCacheImpl(
    private val fileManager: DayOfEventRepositoryFileManager
) : SnapchatDiskCache {

    override suspend fun getSnapchatStickerFile(stickerUrl: String?): File {
        val snapchatImageFile = fileManager.getSnapchatImageFile()

        // The stream is opened through Firebase Performance's URL wrapper so the request is
        // traced, and use closes it even if the copy throws.
        FirebasePerfUrlConnection.openStream(URL(stickerUrl))
            .use { image ->
                Files.copy(
                    image,
                    Paths.get(snapchatImageFile.path),
                    StandardCopyOption.REPLACE_EXISTING
                )
            }

        return snapchatImageFile
    }
}
