/*
 * Turns connectivity broadcasts into connected/disconnected values. The current status is read on
 * subscription and again on each broadcast, consecutive equal values are dropped, and values are
 * delivered on the main scheduler.
 */
package com.galrotro.android.rx.network

import android.net.ConnectivityManager
import com.galrotro.android.contract.NetworkStatus
import com.galrotro.android.contract.NetworkStatusService
import com.galrotro.android.rx.broadcast.BroadcastObservable
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import io.reactivex.Observable

/**
 * Reads the status from the connectivity manager now and on each connectivity broadcast; repeats
 * of the same status are dropped.
 */
class NetworkStatusServiceImpl(
    private val connectivityManager: ConnectivityManager,
    private val schedulerFactory: RxSchedulerFactory2,
    private val connectivityChanges: Observable<BroadcastObservable.Broadcast>,
) : NetworkStatusService {

    @Suppress("DEPRECATION")
    private fun current() = NetworkStatus(isConnected = connectivityManager.activeNetworkInfo?.isConnected == true)

    override fun statusUpdates(): Observable<NetworkStatus> =
        connectivityChanges
            .map { current() }
            .startWith(Observable.fromCallable(::current))
            .distinctUntilChanged()
            .observeOn(schedulerFactory.main())
}
