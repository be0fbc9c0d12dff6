/*
 * Keeps at most one result per transport mode, with None for modes not yet known. The plus
 * operator returns a copy with the slot for the given Data's mode replaced. For example,
 * TransitTimes() + Content(CAR, 600) sets car to Some and leaves the other modes None.
 */
package com.galrotro.android.dayofevent.widgets.directions

import arrow.core.None
import arrow.core.Option
import arrow.core.Some

data class TransitTimes(
  val car: Option<Data> = None,
  val publicTrans: Option<Data> = None,
  val walking: Option<Data> = None
) {

  /** These times with [data] as its mode's time. */
  operator fun plus(data: Data): TransitTimes = when (data.transitType) {
    TransitType.CAR -> copy(car = Some(data))
    TransitType.PUBLIC_TRANS -> copy(publicTrans = Some(data))
    TransitType.WALKING -> copy(walking = Some(data))
  }

  /**
   * Each Data is either a Content with a duration or an Error marker for its mode; the abstract
   * equals and hashCode make every subclass supply its own, which data classes do.
   */
  sealed class Data {
    abstract val transitType: TransitType

    abstract override fun equals(other: Any?): Boolean

    abstract override fun hashCode(): Int

    data class Content(
      override val transitType: TransitType,
      val duration: Long
    ) : Data()

    data class Error(
      override val transitType: TransitType
    ) : Data()
  }
}
