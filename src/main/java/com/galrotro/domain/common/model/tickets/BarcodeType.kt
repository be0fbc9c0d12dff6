package com.galrotro.domain.common.model.tickets

import com.google.gson.annotations.SerializedName

/** How a ticket's barcode is drawn; a secure-entry one rotates. */
enum class BarcodeType {
    @SerializedName("qr") QR,
    @SerializedName("pdf417") PDF417,
    @SerializedName("secure_entry") SECURE_ENTRY,
}
