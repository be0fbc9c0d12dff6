/*
 * Triggers a reload, then blocks the calling thread until the network and storage streams have
 * each emitted once after it, and returns those two outputs as a pair. The network side waits for
 * a settled state, while the storage side takes its next value whatever its state.
 */
package com.galrotro.android.dayofevent.repository.mytickets

import com.galrotro.android.buzzfeed.api.model.BuzzfeedOutput
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedInput
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedResponse
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedState
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import java.util.concurrent.TimeUnit

fun performFetch(
    networkInput: Observable<
        BuzzfeedOutput<MyTicketsBuzzfeedResponse, MyTicketsBuzzfeedInput, MyTicketsBuzzfeedState>
        >,
    storageInput: Observable<
        BuzzfeedOutput<MyTicketsBuzzfeedResponse, MyTicketsBuzzfeedInput, MyTicketsBuzzfeedState>
        >,
    lifecycle: Observable<Unit>,
    timeoutLength: Long = 25,
    timeoutUnit: TimeUnit = TimeUnit.SECONDS,
    reloadDelegate: () -> Unit
): Pair<
    BuzzfeedOutput<MyTicketsBuzzfeedResponse, MyTicketsBuzzfeedInput, MyTicketsBuzzfeedState>,
    BuzzfeedOutput<MyTicketsBuzzfeedResponse, MyTicketsBuzzfeedInput, MyTicketsBuzzfeedState>
    > {

    // Only Complete and NoMoreNext count as settled. Loading and error states are filtered out, so
    // the wait continues until a later settled state, the timeout, or lifecycle.
    fun isSettled(it: BuzzfeedOutput<MyTicketsBuzzfeedResponse, MyTicketsBuzzfeedInput, MyTicketsBuzzfeedState>): Boolean {
        return when (it.state) {
            is MyTicketsBuzzfeedState.Complete -> true
            is MyTicketsBuzzfeedState.NoMoreNext -> true
            is MyTicketsBuzzfeedState.None -> false
            is MyTicketsBuzzfeedState.Loading -> false
            is MyTicketsBuzzfeedState.ErrorLoadingMore -> false
            is MyTicketsBuzzfeedState.ErrorReloading -> false
        }
    }

    // skip(1) drops the value already current at subscription. autoConnect(0) subscribes at once,
    // before reloadDelegate runs, and replay keeps the first emission until the zip below
    // subscribes, so none caused by the reload is missed.
    val networkNextEmission = networkInput.skip(1).filter(::isSettled).take(1).replay().autoConnect(0).firstOrError().toObservable().takeUntil(lifecycle)
    val diskNextEmission = storageInput.skip(1).take(1).replay().autoConnect(0).firstOrError().toObservable().takeUntil(lifecycle)

    reloadDelegate.invoke()

    // With the defaults, if either side has not emitted within 25 seconds, the timeout errors and
    // blockingFirst throws. If lifecycle emits first, the stream completes empty and blockingFirst
    // throws NoSuchElementException.
    val pairedValue = Observables.zip(networkNextEmission, diskNextEmission).takeUntil(lifecycle).timeout(timeoutLength, timeoutUnit).blockingFirst()

    return pairedValue
}
