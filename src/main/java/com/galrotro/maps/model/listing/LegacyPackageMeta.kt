package com.galrotro.maps.model.listing

/** A package type that the listings offer, and whether the user chose it as a filter. */
data class LegacyPackageMeta(
    val packagePriceType: LegacyListing.LegacyPackagePriceType,
    val priceTypeLabel: String?,
    val enabled: Boolean = false
) {
    /** The same package whether or not it is chosen. */
    fun isSameAs(other: LegacyPackageMeta?): Boolean =
        other != null && packagePriceType == other.packagePriceType && priceTypeLabel == other.priceTypeLabel
}

/** The package types of one listings response. */
data class LegacyPackageMetaGroup(val meta: Set<LegacyPackageMeta>)

/** The listing's package, or null for a listing sold without one. */
fun LegacyListing.toPackageMeta(): LegacyPackageMeta? =
    packagePriceType?.let { LegacyPackageMeta(it, priceTypeLabel) }
