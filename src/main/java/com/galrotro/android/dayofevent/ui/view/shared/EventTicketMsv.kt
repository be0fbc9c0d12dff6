package com.galrotro.android.dayofevent.ui.view.shared

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.ui.R
import com.galrotro.domain.common.model.tickets.BarcodeType

/**
 * A ticket's barcode. The barcode renderer is not in this build: this view shows a plain
 * placeholder of the barcode's format (square for QR, wide for PDF417 and linear codes) and names
 * the format and value as its content description. A secure-entry barcode shows as PDF417 first;
 * the toggle ([onToggleClicked]) switches it to QR and back.
 */
class EventTicketMsv @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs), SecureEntryFeatureProvider {

    /** Called with the ticket on a long press of the barcode. */
    var eventLongClickListener: (EventTicket) -> Unit = {}

    private var ticket: EventTicket? = null
    private var barcode: EventTicket.Barcode? = null
    /**
     * Kept across setData, so a ticket shown after a toggle starts in QR.
     */
    private var secureEntryFormat = BarcodeType.PDF417
    private var onSecureEntryToggled: (SecureEntryFeatureProvider.ToggleImage) -> Unit = {}

    /**
     * A click before setData does nothing.
     */
    fun setClickListener(listener: (EventTicket) -> Unit) = setOnClickListener { ticket?.let(listener) }

    /** Shows [ticket]'s barcode; [large] draws it at the carousel's size. The screen raises brightness itself. */
    fun setData(ticket: EventTicket, displayMode: EventTicketGroup.DisplayMode, colors: Colors, brightnessModeEnabled: Boolean, large: Boolean) {
        this.ticket = ticket
        barcode = ticket.barcode
        // Only the minimum width depends on large.
        minimumWidth = resources.getDimensionPixelSize(if (large) R.dimen.sg_barcode_size_large else R.dimen.sg_barcode_size)
        show()
    }

    override fun setOnSecureEntryToggled(listener: (SecureEntryFeatureProvider.ToggleImage) -> Unit) {
        onSecureEntryToggled = listener
        // Shown again so the new listener gets the current toggle image at once.
        show()
    }

    override fun onToggleClicked() {
        // Without a secure-entry barcode the flip is stored but not shown.
        secureEntryFormat = if (secureEntryFormat == BarcodeType.PDF417) BarcodeType.QR else BarcodeType.PDF417
        show()
    }

    private fun show() {
        val barcode = barcode
        val secureEntry = barcode?.type == BarcodeType.SECURE_ENTRY
        val format = if (secureEntry) secureEntryFormat else barcode?.type
        // No barcode clears the image (resource 0) and the description; any type other than QR and
        // PDF417 shows the linear placeholder.
        setImageResource(
            when (format) {
                null -> 0
                BarcodeType.QR -> R.drawable.sg_barcode_qr
                BarcodeType.PDF417 -> R.drawable.sg_barcode_pdf417
                else -> R.drawable.sg_barcode_linear
            }
        )
        // E.g. "QR: ABC"; a null value gives "QR: ".
        contentDescription = format?.let { "${it.name}: ${barcode?.value.orEmpty()}" }
        onSecureEntryToggled(
            when {
                // The toggle offers the other format: QR while PDF417 shows, PDF_417 while QR
                // shows, and HIDE without secure entry.
                !secureEntry -> SecureEntryFeatureProvider.ToggleImage.HIDE
                format == BarcodeType.PDF417 -> SecureEntryFeatureProvider.ToggleImage.QR
                else -> SecureEntryFeatureProvider.ToggleImage.PDF_417
            }
        )
    }
}
