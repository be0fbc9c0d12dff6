/*
 * Pairs a listings package with whether it is currently selected.
 */
package com.galrotro.maps.hybrid

import com.galrotro.android.api.listings.model.ListingsPackage

data class PackageViewModel(
    val listingsPackage: ListingsPackage,
    val selected: Boolean
)
