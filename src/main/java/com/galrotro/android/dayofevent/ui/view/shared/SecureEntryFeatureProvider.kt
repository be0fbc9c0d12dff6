package com.galrotro.android.dayofevent.ui.view.shared

/**
 * A barcode view's secure-entry toggle: a rotating secure-entry barcode shows as PDF417 or QR, the
 * toggle switching between them; [ToggleImage] is what the toggle offers (the other format), or
 * HIDE when the ticket has no secure entry.
 */
interface SecureEntryFeatureProvider {
    enum class ToggleImage { HIDE, QR, PDF_417 }

    fun setOnSecureEntryToggled(listener: (ToggleImage) -> Unit)

    fun onToggleClicked()
}
