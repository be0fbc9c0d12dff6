/*
 * Declares the contract for a controller of package data: callers bind a lifecycle owner, push new
 * package groups and per-package updates, and read the resulting state either as observables or as
 * synchronous values.
 */
package com.galrotro.maps.mapbox

import androidx.lifecycle.LifecycleOwner
import com.galrotro.domain.common.model.event.Event
import com.galrotro.maps.model.listing.LegacyPackageMeta
import com.galrotro.maps.model.listing.LegacyPackageMetaGroup
import io.reactivex.Observable

/**
 *
 * Manages some of the business logic for incoming package data
 *
 */
interface LegacyListingsPackagesController {

  fun bindOwner(
    lifecycleOwner: LifecycleOwner
  )

  val singleBundleMode: Observable<Boolean>

  val refreshing: Observable<Boolean>

  fun isSingleBundleMode(): Boolean

  /**
   * Accepts null, so callers may pass a missing group.
   */
  fun processNewPackages(packageGroup: LegacyPackageMetaGroup?)

  val packages: Observable<LegacyPackageMetaGroup>

  val packagesInResetState: LegacyPackageMetaGroup

  fun processPackageUpdates(packageMetas: Set<LegacyPackageMeta>?)

  var event: Event?

  val hasPackages: Boolean

  companion object {
    /**
     * Closed set of notification kinds; only Single carries text.
     */
    sealed class NewPackageNotification {
      data class Single(
        val text: String
      ) : NewPackageNotification()

      object Default : NewPackageNotification()
      object None : NewPackageNotification()
    }
  }

  val newPackageNotifications: Observable<Companion.NewPackageNotification>
}
