/*
 * Keeps the current listing packages in a BehaviorRelay and decides whether a lone bundle runs in
 * single-bundle mode. processNewPackages merges each incoming group with the retained previous
 * bundle and with the enabled flags already shown. It then emits the mode, the packages and a
 * false refreshing flag. processPackageUpdates applies toggles and, for bundles, clears or
 * revalidates the access code while setting refreshing to true. bindOwner has to be called for a
 * lost connection to reset refreshing until ON_DESTROY.
 */
package com.galrotro.maps.mapbox

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.jakewharton.rxrelay2.BehaviorRelay
import com.galrotro.android.contract.NetworkStatusService
import com.galrotro.api.model.codes.AppliedCode
import com.galrotro.domain.common.model.event.Event
import com.galrotro.kotlin.extensions.copyWithUpdatedItem
import com.galrotro.kotlin.extensions.copyWithUpdatedItems
import com.galrotro.kotlin.extensions.isNotNullOrEmpty
import com.galrotro.maps.AccessCodeProvider
import com.galrotro.maps.model.listing.LegacyListing
import com.galrotro.maps.model.listing.LegacyPackageMeta
import com.galrotro.maps.model.listing.LegacyPackageMetaGroup
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

@Suppress("DEPRECATION")
class LegacyListingsPackagesControllerImpl(
    private val accessCodeProvider: AccessCodeProvider,
    private val networkStatusService: NetworkStatusService
) : LegacyListingsPackagesController {

  /**
   * Bundle enabled by defaultBundleToEnabled, stored with the access code that was current then.
   * Nothing here clears it, so processNewPackages keeps adding it back to later groups and
   * processPackageUpdates reuses its code.
   */
  private var previousBundle: PreviousBundle? = null

  override val packages: BehaviorRelay<LegacyPackageMetaGroup> = BehaviorRelay.create()
  override val singleBundleMode: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
  private val _refreshing: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
  override var event: Event? = null
  /**
   * Maps each emitted group to None when it is empty, and to Single with the price label when it
   * holds exactly one package that is enabled; anything else gives Default. For example, two
   * packages give Default even if one is enabled. Repeated values are dropped and bursts are
   * throttled to at most one value per 500 ms.
   */
  override val newPackageNotifications: Observable<NewPackageNotification> =
      packages
          .map { it.meta.toMutableList() }
          .map {
            when {
              it.isEmpty() -> {
                NewPackageNotification.None
              }
              it.size == 1 -> {
                val packageMeta = it[0]
                if (packageMeta.enabled) {
                  NewPackageNotification.Single(
                      packageMeta.priceTypeLabel
                  )
                } else {
                  NewPackageNotification.Default
                }
              }
              else -> {
                NewPackageNotification.Default
              }
            }
          }
          .distinctUntilChanged()
          .throttleLatest(500, TimeUnit.MILLISECONDS)

  /**
   * Each refresh value is checked against one network status reading, so while disconnected it
   * reads false whatever was accepted.
   */
  override val refreshing: Observable<Boolean>
    get() =
        _refreshing.flatMap { refreshing ->
          networkStatusService
              .statusUpdates()
              .take(1)
              .map {
                if (!it.isConnected) {
                  return@map false
                } else {
                  return@map refreshing
                }
              }
        }

  override fun isSingleBundleMode(): Boolean = singleBundleMode.value ?: false

  /**
   * Before any packages have been emitted this is an empty group; in single-bundle mode the
   * current group is returned unchanged.
   */
  override val packagesInResetState: LegacyPackageMetaGroup
    get() = packages.value
        ?.let { packageMetaGroup ->
          val meta = packageMetaGroup.meta
          if (isSingleBundleMode()) {
            // For single-bundle mode, we need just retain the packages
            packageMetaGroup
          } else {
            // Make sure we reset all packages to default state
            LegacyPackageMetaGroup(
                meta
                    .map {
                      it.copy(enabled = false)
                    }
                    .toSet()
            )
          }
        }
        ?: LegacyPackageMetaGroup(emptySet())

  override val hasPackages: Boolean
    get() = packages.value?.meta.isNotNullOrEmpty()

  override fun bindOwner(lifecycleOwner: LifecycleOwner) {
    subscribe(lifecycleOwner)
  }

  /**
   * Only disconnected statuses pass the filter, and each one forces refreshing to false;
   * AutoDispose ends the subscription at the owner's ON_DESTROY.
   */
  private fun subscribe(lifecycleOwner: LifecycleOwner) {
    // Need to set "refreshing" to false if there is no network connection
    networkStatusService
        .statusUpdates()
        .filter { !it.isConnected }
        .`as`(
            AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            )
        )
        .subscribe { _refreshing.accept(false) }
  }

  override fun processNewPackages(packageGroup: LegacyPackageMetaGroup?) {
    // The set is copied so the retained previous bundle can be added without touching the incoming
    // group; a null group holds no packages.
    val newPackages = packageGroup?.meta.orEmpty().toMutableSet()

    previousBundle?.let { previous ->
      // If the bundle that was used to apply the access code is missing from the packages, then we need to add
      // it to the packages
      if (newPackages.none { it.isSameAs(previous.bundle) }) {
        newPackages.add(previous.bundle)
      }
    }

    val emptySelectedPackages = LegacyPackageMetaGroup(newPackages)

    // This checks the incoming group, not newPackages, so a re-added previous bundle does not
    // count: incoming {B} with retained C gives {B, C}, yet single-bundle mode is still true.
    val isSingleBundle: Boolean =
        packageGroup?.meta?.size == 1 &&
            // We only treat Bundle packages as eligible for "single bundle mode"
            packageGroup.meta.all { p -> p.packagePriceType == LegacyListing.LegacyPackagePriceType.BUNDLE }

    val newPackageState =
        if (isSingleBundle) {
          defaultBundleToEnabled(emptySelectedPackages, accessCodeProvider.currentAccessCode())
        } else {
          maintainSelectedState(emptySelectedPackages)
        }

    // Because the mode is accepted first, isSingleBundleMode already reflects the new group when
    // the packages relay emits.
    singleBundleMode.accept(isSingleBundle)
    packages.accept(newPackageState)
    _refreshing.accept(false)
  }

  /**
   * Enables the first bundle the set yields and records it, with the access code, as
   * previousBundle; with no bundle the group is returned as is and previousBundle is left alone.
   */
  private fun defaultBundleToEnabled(
      packageGroup: LegacyPackageMetaGroup,
      accessCode: AppliedCode?
  ): LegacyPackageMetaGroup =
      packageGroup.meta
          .firstOrNull { it.packagePriceType == LegacyListing.LegacyPackagePriceType.BUNDLE }
          ?.let { meta ->
            val newMeta = meta.copy(enabled = true)
            previousBundle = PreviousBundle(newMeta, accessCode)
            LegacyPackageMetaGroup(
                packageGroup.meta.copyWithUpdatedItem(newMeta) { it.isSameAs(newMeta) }
            )
          }
          ?: packageGroup

  /**
   * Copies each previous package's enabled flag onto its match in the new group by removing the
   * match and adding an updated copy. Packages new to the group keep their incoming flag, and with
   * nothing emitted before, the group passes through unchanged.
   */
  private fun maintainSelectedState(packageGroup: LegacyPackageMetaGroup): LegacyPackageMetaGroup {
    return packages.value
        ?.meta
        ?.let { previousPackages: Set<LegacyPackageMeta> ->
          val newPackages = packageGroup.meta.toMutableSet()

          previousPackages.forEach { previous: LegacyPackageMeta ->
            newPackages
                .firstOrNull { it.isSameAs(previous) }
                ?.let { match -> newPackages.remove(match).also { newPackages.add(match.copy(enabled = previous.enabled)) } }
          }

          LegacyPackageMetaGroup(newPackages)
        }
        ?: packageGroup
  }

  /**
   * A null argument or an empty packages relay returns before anything is emitted; only bundle
   * entries trigger access-code work.
   */
  override fun processPackageUpdates(packageMetas: Set<LegacyPackageMeta>?) {
    val updatedPackages =
        LegacyPackageMetaGroup(
            packages.value?.meta?.copyWithUpdatedItems(packageMetas ?: return) { oldItem, newItem ->
              oldItem.isSameAs(newItem)
            }
                ?: return
        )
    // The bundle loop runs before the updated group is emitted, so hasBeenToggled compares
    // against the group as it was.
    packageMetas
        .filter { it.packagePriceType == LegacyListing.LegacyPackagePriceType.BUNDLE }
        .forEach { newPackage ->
          when {
            // If a bundle is toggled off in single-bundle mode, then reset the access code
            isSingleBundleMode() && !newPackage.enabled && newPackage.hasBeenToggled() -> {
              // Turning a bundle off in single-bundle mode clears the code, and refreshing stays
              // true until processNewPackages or a lost connection sets it back to false.
              accessCodeProvider.clearAccessCode()
              _refreshing.accept(true)
            }
            // If a bundle is toggled on while a previous bundle exists, then reapply its access code
            !isSingleBundleMode() &&
                previousBundle != null &&
                newPackage.enabled &&
                newPackage.hasBeenToggled() -> {
              // Revalidation needs both a stored access code and an event; if either is null
              // nothing is called and refreshing is left unchanged.
              previousBundle
                  ?.let { previousBundle -> previousBundle.accessCode to event }
                  ?.takeIf { it.first != null && it.second != null }
                  ?.let { (accessCode, event) ->
                    accessCodeProvider.validateAccessCode(accessCode!!.code, event!!.id)
                    _refreshing.accept(true)
                  }
            }
          }
        }
    // Emitted only after the loop, so hasBeenToggled above compared each update with the group as
    // it was before.
    packages.accept(updatedPackages)
  }

  /**
   * A package missing from the current group counts as toggled, as does every package when nothing
   * has been emitted yet.
   */
  private fun LegacyPackageMeta.hasBeenToggled(): Boolean {
    return packages.value?.let { old ->
      val matchingPackage = old.meta.firstOrNull { it.isSameAs(this) }
      matchingPackage == null || matchingPackage.enabled != this.enabled
    } ?: true
  }

  companion object {
    /**
     * accessCode is null when no code was current as the bundle was enabled.
     */
    data class PreviousBundle(val bundle: LegacyPackageMeta, val accessCode: AppliedCode?)
  }
}
