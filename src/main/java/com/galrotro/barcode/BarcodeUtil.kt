package com.galrotro.barcode

import android.content.Context
import android.graphics.Rect
import com.galrotro.android.dayofevent.ui.R

/** Barcode sizes. The renderer is not in this build; a ticket's barcode shows as a placeholder (EventTicketMsv). */
object BarcodeUtil {
    /** The smallest square a barcode stays readable in. */
    fun getRecommendedBarcodeRect(context: Context): Rect {
        // Both sides use the same dimension, in pixels for this device's density, rounded by the
        // platform.
        val size = context.resources.getDimensionPixelSize(R.dimen.sg_barcode_size)
        return Rect(0, 0, size, size)
    }
}
