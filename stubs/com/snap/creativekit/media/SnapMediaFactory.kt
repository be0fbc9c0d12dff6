// Stand-in of Snap's Creative Kit (not served): a sticker image file with its size, place and turn.
package com.snap.creativekit.media

import java.io.File

class SnapMediaFactory internal constructor() {
    fun getSnapStickerFromFile(file: File): SnapSticker {
        require(file.isFile) { "No sticker file at $file" }
        return SnapSticker(file)
    }
}

class SnapSticker internal constructor(val file: File) {
    var widthDp = 0f
    var heightDp = 0f
    var posX = 0.5f
    var posY = 0.5f
    var rotationDegreesClockwise = 0f
}
