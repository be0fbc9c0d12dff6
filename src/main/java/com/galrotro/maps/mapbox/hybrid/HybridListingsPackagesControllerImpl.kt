/*
 * Keeps the package view models in a relay. processNewPackages rewrites it from each listings
 * response, and processPackageUpdates patches it from the user's toggles; every derived property
 * and the notification stream read it. Packages are matched by the value of their price type. A
 * toggled bundle drives the access code provider and raises refreshing, which the next
 * processNewPackages or a lost connection lowers.
 */
package com.galrotro.maps.mapbox.hybrid

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.jakewharton.rxrelay2.BehaviorRelay
import com.galrotro.android.api.listings.model.ListingsPackage
import com.galrotro.android.contract.NetworkStatusService
import com.galrotro.api.model.codes.AppliedCode
import com.galrotro.domain.common.model.event.Event
import com.galrotro.maps.AccessCodeProvider
import com.galrotro.maps.hybrid.PackageViewModel
import com.galrotro.maps.mapbox.hybrid.HybridListingsPackagesController.Companion.NewPackageNotification
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * The listings' packages and which of them the user chose, for the hybrid listings: the rules of
 * [com.galrotro.maps.mapbox.LegacyListingsPackagesControllerImpl] over [PackageViewModel]s. A lone
 * Bundle package is chosen at once (single bundle mode); turning it off clears the access code,
 * and turning a bundle on again re-applies the code it came with.
 */
class HybridListingsPackagesControllerImpl(
    private val accessCodeProvider: AccessCodeProvider,
    private val networkStatusService: NetworkStatusService,
) : HybridListingsPackagesController {

    /**
     * The last bundle chosen in single bundle mode, already selected, with the access code in
     * force when it was chosen (null if there was none).
     */
    private var previousBundle: Pair<PackageViewModel, AppliedCode?>? = null
    private val singleBundleMode = BehaviorRelay.createDefault(false)
    private val _refreshing = BehaviorRelay.createDefault(false)

    override val packageViewModels: BehaviorRelay<Set<PackageViewModel>> = BehaviorRelay.create()

    override lateinit var event: Event

    override val hasPackages: Boolean get() = packages.isNotEmpty()

    override val isInSingleBundleMode: Boolean get() = singleBundleMode.value ?: false

    override val isSingleBundleSelected: Boolean get() = isInSingleBundleMode && packageViewModels.value.orEmpty().any { it.selected }

    override val packages: Set<ListingsPackage> get() = packageViewModels.value.orEmpty().map { it.listingsPackage }.toSet()

    /**
     * An empty set gives None, a lone selected package gives Single with its label, and anything
     * else gives Default. Repeats are dropped, and bursts within 500 ms collapse to the latest.
     */
    override val newPackageNotifications: Observable<NewPackageNotification> = packageViewModels
        .map {
            val single = it.singleOrNull()
            when {
                it.isEmpty() -> NewPackageNotification.None
                single?.selected == true -> NewPackageNotification.Single(single.listingsPackage.priceTypeLabel.orEmpty())
                else -> NewPackageNotification.Default
            }
        }
        .distinctUntilChanged()
        .throttleLatest(500, TimeUnit.MILLISECONDS)

    /** Offline, nothing is refreshing. */
    override val refreshing: Observable<Boolean>
        get() = _refreshing.flatMap { refreshing -> networkStatusService.statusUpdates().take(1).map { it.isConnected && refreshing } }

    /**
     * Until the owner is destroyed, each report of a lost connection lowers refreshing.
     */
    override fun bindOwner(lifecycleOwner: LifecycleOwner) {
        networkStatusService.statusUpdates()
            .filter { !it.isConnected }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe { _refreshing.accept(false) }
    }

    override fun processNewPackages(listingPackages: Set<ListingsPackage>) {
        // Every package starts unselected; selections are restored below.
        val newPackages = listingPackages.map { PackageViewModel(it, selected = false) }.toMutableSet()
        // The bundle that the access code was applied with stays, even when the listings no longer name it.
        previousBundle?.first?.let { previous -> if (newPackages.none { it.isSameAs(previous) }) newPackages.add(previous) }

        // Decided from the incoming packages alone, before the kept bundle is added: there must be
        // exactly one package, and it must be of Bundle type.
        val isSingleBundle = listingPackages.size == 1 && listingPackages.all { it.packagePriceType == ListingsPackage.PackagePriceType.Bundle }
        val newState = if (isSingleBundle) {
            newPackages.firstOrNull { it.listingsPackage.packagePriceType == ListingsPackage.PackagePriceType.Bundle }
                ?.copy(selected = true)
                ?.let { bundle ->
                    previousBundle = bundle to accessCodeProvider.currentAccessCode()
                    // The selected copy replaces the unselected one of the same type; otherwise
                    // the set would hold both.
                    newPackages.filterNot { it.isSameAs(bundle) }.toSet() + bundle
                }
                ?: newPackages
        } else {
            // Each package takes the selection of the same-typed package in the current state. A
            // package absent from that state keeps its own selection, so a kept bundle stays
            // selected.
            val previous = packageViewModels.value.orEmpty()
            newPackages.map { new -> previous.firstOrNull { it.isSameAs(new) }?.let { new.copy(selected = it.selected) } ?: new }.toSet()
        }

        singleBundleMode.accept(isSingleBundle)
        packageViewModels.accept(newState)
        // A new response ends any refresh started by a bundle toggle.
        _refreshing.accept(false)
    }

    override fun processPackageUpdates(updatedPackageViewModels: Set<PackageViewModel>) {
        // Updates that arrive before the first response are ignored.
        val current = packageViewModels.value ?: return
        packageViewModels.accept(current.map { old -> updatedPackageViewModels.firstOrNull { it.isSameAs(old) } ?: old }.toSet())

        // Compared with the state from before the patch, so only bundles whose selection actually
        // changed trigger anything.
        updatedPackageViewModels
            .filter { it.listingsPackage.packagePriceType == ListingsPackage.PackagePriceType.Bundle }
            .filter { new -> current.firstOrNull { it.isSameAs(new) }?.selected != new.selected }
            .forEach { bundle ->
                val accessCode = previousBundle?.second
                when {
                    // Deselecting the lone bundle drops the code. Reselecting a bundle outside
                    // single bundle mode validates the code stored with it again, for event.
                    isInSingleBundleMode && !bundle.selected -> {
                        accessCodeProvider.clearAccessCode()
                        _refreshing.accept(true)
                    }
                    !isInSingleBundleMode && bundle.selected && accessCode != null && this::event.isInitialized -> {
                        accessCodeProvider.validateAccessCode(accessCode.code, event.id)
                        _refreshing.accept(true)
                    }
                }
            }
    }

    /**
     * Two packages with the same price type value count as the same package, whatever else
     * differs.
     */
    private fun PackageViewModel.isSameAs(other: PackageViewModel) =
        listingsPackage.packagePriceType.value == other.listingsPackage.packagePriceType.value
}
