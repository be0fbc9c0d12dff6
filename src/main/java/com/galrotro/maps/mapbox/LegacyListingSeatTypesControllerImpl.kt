package com.galrotro.maps.mapbox

import com.jakewharton.rxrelay2.BehaviorRelay
import com.galrotro.kotlin.extensions.copyWithUpdatedItem
import com.galrotro.maps.model.listing.LegacySeatTypeGroup
import com.galrotro.maps.model.listing.LegacySeatTypeMeta
import io.reactivex.Observable

/**
 *
 * Manages some of the business logic for incoming seat type data
 *
 */
class LegacyListingSeatTypesControllerImpl : LegacyListingSeatTypesController {
  /**
   * A BehaviorRelay replays the latest group to new subscribers, and its value is read as the
   * current state.
   */
  private val seatTypes: BehaviorRelay<LegacySeatTypeGroup> = BehaviorRelay.create()

  override fun getSeatTypes(): Observable<LegacySeatTypeGroup> = seatTypes

  /**
   * With no seat types yet, this gives an empty group instead of null.
   */
  override fun getSeatTypesInResetState(): LegacySeatTypeGroup {
    // same seat types as the current state, but with every one deselected
    return seatTypes.value?.let {
      LegacySeatTypeGroup(
        it.adaSeatTypes.asSequence().map { it.copy(enabled = false) }.toSet(),
        it.obstructedView?.copy(enabled = false)
      )
    } ?: LegacySeatTypeGroup(emptySet())
  }

  override fun processNewSeatTypes(seatTypeGroup: LegacySeatTypeGroup) {
    val existingSeatTypes = seatTypes.value
    val finalSeatTypeGroup: LegacySeatTypeGroup = if (existingSeatTypes != null) {
      // we need to deal with possible duplicates
      val finalObstructedView = if (existingSeatTypes.obstructedView != null && seatTypeGroup.obstructedView != null) {
        // don't overwrite the existing one
        existingSeatTypes.obstructedView
      } else {
        // at least one of these is null, so go with whichever one is present
        existingSeatTypes.obstructedView ?: seatTypeGroup.obstructedView
      }

      // Incoming ADA seat types are matched to existing ones by label only, so one whose label
      // already exists is dropped even if its other fields differ.
      val existingLabels = existingSeatTypes.adaSeatTypes.asSequence().map { it.label }.toList()
      // Existing entries are kept as they are, which preserves any selection the user has already
      // made.
      val finalAdaSeatTypes = existingSeatTypes.adaSeatTypes.toMutableSet()
      seatTypeGroup.adaSeatTypes.forEach {
        if (!existingLabels.contains(it.label)) {
          finalAdaSeatTypes.add(it)
        }
      }
      LegacySeatTypeGroup(finalAdaSeatTypes, finalObstructedView)
    } else {
      seatTypeGroup
    }
    seatTypes.accept(finalSeatTypeGroup)
  }

  override fun processSeatTypeUpdate(seatTypeMeta: LegacySeatTypeMeta) {
    // Updates arriving before any seat types have been processed are ignored, because there is no
    // state to apply them to.
    val state = seatTypes.value ?: return

    if (seatTypeMeta is LegacySeatTypeMeta.Accessible) {
      // Only the entry whose label matches is replaced; the rest of the set stays unchanged.
      val finalAdaSeatTypes = state.adaSeatTypes.copyWithUpdatedItem(
        newItem = seatTypeMeta,
        predicate = { it.label == seatTypeMeta.label }
      )
      seatTypes.accept(state.copy(adaSeatTypes = finalAdaSeatTypes))
    } else if (seatTypeMeta is LegacySeatTypeMeta.ObstructedView) {
      seatTypes.accept(state.copy(obstructedView = seatTypeMeta))
    }
  }
}
