/*
 * Parcelable bundle of seat-type selections that defaults to no accessible types and no
 * obstructed-view entry.
 */
package com.galrotro.maps.hybrid

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class HybridSeatTypeGroup(
    val adaSeatTypes: Set<HybridSeatTypeMeta.Accessible> = emptySet(),
    val obstructedView: HybridSeatTypeMeta.ObstructedView? = null,
) : Parcelable
