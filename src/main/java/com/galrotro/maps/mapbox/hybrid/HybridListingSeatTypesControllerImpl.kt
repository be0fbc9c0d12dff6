/*
 * Keeps the latest seat-type group in a replaying relay and changes it by merging a newly loaded
 * group, replacing one entry, or replacing the whole group. Merging keeps held entries and adds
 * only accessible seat types whose label is new. The reset-state call builds a disabled copy
 * without emitting it.
 */
package com.galrotro.maps.mapbox.hybrid

import com.jakewharton.rxrelay2.BehaviorRelay
import com.galrotro.kotlin.extensions.copyWithUpdatedItem
import com.galrotro.maps.hybrid.HybridSeatTypeGroup
import com.galrotro.maps.hybrid.HybridSeatTypeMeta

class HybridListingSeatTypesControllerImpl : HybridListingSeatTypesController {

    override val seatTypes: BehaviorRelay<HybridSeatTypeGroup> = BehaviorRelay.create()

    /**
     * Nothing emitted yet yields an empty group.
     */
    override fun getSeatTypesInResetState(): HybridSeatTypeGroup {
        return seatTypes.value?.let {
            val obstructedView = it.obstructedView?.copy(enabled = false)
            val adaSeatTypes = it.adaSeatTypes.map { adaType -> adaType.copy(enabled = false) }.toSet()
            HybridSeatTypeGroup(adaSeatTypes, obstructedView)
        } ?: HybridSeatTypeGroup(setOf())
    }

    override fun processNewSeatTypes(seatTypeGroup: HybridSeatTypeGroup) {
        val updatedGroup = seatTypes.value?.let {
            val obstructedView =
                if (it.obstructedView != null && seatTypeGroup.obstructedView != null) {
                    it.obstructedView
                } else {
                    seatTypeGroup.obstructedView
                }

            val updatedTypes = it.adaSeatTypes.toMutableSet()
            // Labels are taken before the loop, so existing A,B plus new B,C gives A, the held B
            // and the new C.
            val existingLabels = updatedTypes.map { type -> type.label }

            seatTypeGroup.adaSeatTypes.forEach { type ->
                if (!existingLabels.contains(type.label)) {
                    updatedTypes.add(type)
                }
            }
            HybridSeatTypeGroup(updatedTypes, obstructedView)
        } ?: seatTypeGroup
        seatTypes.accept(updatedGroup)
    }

    override fun processSeatTypeUpdate(seatTypeMeta: HybridSeatTypeMeta) {
        // Does nothing until the relay holds a value.
        seatTypes.value?.let { existingGroup ->
            when (seatTypeMeta) {
                is HybridSeatTypeMeta.Accessible -> {
                    // The item whose label equals the update's label is the one replaced.
                    val updatedTypes =
                        existingGroup.adaSeatTypes.copyWithUpdatedItem(seatTypeMeta) {
                            it.label == seatTypeMeta.label
                        }
                    seatTypes.accept(existingGroup.copy(adaSeatTypes = updatedTypes))
                }
                is HybridSeatTypeMeta.ObstructedView -> {
                    seatTypes.accept(existingGroup.copy(obstructedView = seatTypeMeta))
                }
            }
        }
    }

    override fun processSeatTypeUpdates(seatTypeGroup: HybridSeatTypeGroup) {
        seatTypes.accept(seatTypeGroup)
    }
}
