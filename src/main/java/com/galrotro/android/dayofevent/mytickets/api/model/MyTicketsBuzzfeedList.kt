package com.galrotro.android.dayofevent.mytickets.api.model

import android.os.Parcel
import android.os.Parcelable
import com.galrotro.android.buzzfeed.model.BuzzfeedList

/**
 * The items of a feed list. Only the list's own shape is parcelled (its items are read again
 * from the feed), so a restored list starts empty.
 */
data class MyTicketsBuzzfeedList(
    override val content: List<MyTicketsBuzzfeedContent> = emptyList(),
) : BuzzfeedList, Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes nothing, and createFromParcel reads nothing. If this ever writes items, both sides
     * must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object CREATOR : Parcelable.Creator<MyTicketsBuzzfeedList> {
        /**
         * Always a new empty list, whatever the parcel held.
         */
        override fun createFromParcel(parcel: Parcel) = MyTicketsBuzzfeedList()

        override fun newArray(size: Int): Array<MyTicketsBuzzfeedList?> = arrayOfNulls(size)
    }
}

/**
 * One page of the feed.
 */
data class MyTicketsBuzzfeedResponse(
    override val data: MyTicketsBuzzfeedContentList,
) : com.galrotro.android.buzzfeed.model.BuzzfeedResponse

/**
 * What each feed request carries: nothing beyond the url yet, so one input serves every list.
 */
object MyTicketsBuzzfeedInput

/**
 * The feed's state. The two error states share [Error] and its [Error.throwable].
 */
sealed class MyTicketsBuzzfeedState {
    /**
     * The states without data are objects, so callers test them with `is` or identity and never
     * need equals.
     */
    object None : MyTicketsBuzzfeedState()
    object Loading : MyTicketsBuzzfeedState()
    object Complete : MyTicketsBuzzfeedState()
    object NoMoreNext : MyTicketsBuzzfeedState()

    /**
     * Sealed, so a single `is Error` branch covers both error kinds and reads their throwable.
     */
    sealed class Error : MyTicketsBuzzfeedState() {
        abstract val throwable: Throwable
    }

    data class ErrorReloading(override val throwable: Throwable) : Error()
    data class ErrorLoadingMore(override val throwable: Throwable) : Error()
}
