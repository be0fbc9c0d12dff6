// Stand-in of Snap's Creative Kit (not served): what the live camera opens with.
package com.snap.creativekit.models

import com.snap.creativekit.media.SnapSticker

class SnapLiveCameraContent {
    var snapSticker: SnapSticker? = null
    var attachmentUrl: String? = null
}
