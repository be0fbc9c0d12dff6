package com.galrotro.android.dayofevent.repository.widgets

import java.io.File

/** The sticker image that the sticker share widget hands to the camera app. */
interface SnapchatDiskCache {
    /**
     * stickerUrl may be null; a File is returned in every case.
     */
    suspend fun getSnapchatStickerFile(stickerUrl: String?): File
}
