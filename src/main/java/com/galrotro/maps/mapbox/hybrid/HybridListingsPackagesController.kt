/*
 * Declares what a packages controller exposes: package state flags, streams of package view
 * models, new-package notices and refresh status. It also declares calls to bind a lifecycle owner
 * and to feed in new or updated packages.
 */
package com.galrotro.maps.mapbox.hybrid

import androidx.lifecycle.LifecycleOwner
import com.galrotro.android.api.listings.model.ListingsPackage
import com.galrotro.domain.common.model.event.Event
import com.galrotro.maps.hybrid.PackageViewModel
import io.reactivex.Observable

interface HybridListingsPackagesController {

    val hasPackages: Boolean

    val isInSingleBundleMode: Boolean

    val isSingleBundleSelected: Boolean

    val packageViewModels: Observable<Set<PackageViewModel>>

    val packages: Set<ListingsPackage>

    val newPackageNotifications: Observable<NewPackageNotification>

    val refreshing: Observable<Boolean>

    var event: Event

    fun bindOwner(lifecycleOwner: LifecycleOwner)

    fun processNewPackages(listingPackages: Set<ListingsPackage>)
    
    fun processPackageUpdates(updatedPackageViewModels: Set<PackageViewModel>)

    companion object {
        // Sealed, so a when over it covers exactly three cases; only Single carries text.
        sealed class NewPackageNotification {
            object Default : NewPackageNotification()

            data class Single(val text: String) : NewPackageNotification()

            object None : NewPackageNotification()
        }
    }
}
