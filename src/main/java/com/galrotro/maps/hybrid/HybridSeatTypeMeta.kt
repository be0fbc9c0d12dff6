/*
 * Models seat-type filter entries as a sealed, parcelable hierarchy with two immutable variants.
 * makeCopy lets a caller toggle enabled without knowing the concrete variant, and it keeps the
 * label (and adaSubtype for Accessible) unchanged.
 */
package com.galrotro.maps.hybrid

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class HybridSeatTypeMeta: Parcelable {
    abstract fun makeCopy(enabled: Boolean): HybridSeatTypeMeta

    abstract val label: String
    abstract val enabled: Boolean

    @Parcelize
    data class ObstructedView(
        override val label: String = "",
        override val enabled: Boolean
    ): HybridSeatTypeMeta() {
        override fun makeCopy(enabled: Boolean): ObstructedView = this.copy(
            enabled = enabled
        )
    }

    @Parcelize
    data class Accessible(
        override val label: String,
        override val enabled: Boolean,
        val adaSubtype: String
    ): HybridSeatTypeMeta() {
        override fun makeCopy(enabled: Boolean): Accessible = this.copy(
            enabled = enabled
        )
    }
}
