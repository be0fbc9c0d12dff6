/*
 * Wires the network status service: it gets the system ConnectivityManager from the application
 * context and passes it, together with the scheduler factory and the connectivity-change broadcast
 * stream, into NetworkStatusServiceImpl.
 */
package com.galrotro.android.sdk.dagger.modules

import android.content.Context
import android.net.ConnectivityManager

import com.galrotro.android.contract.NetworkStatusService
import com.galrotro.android.rx.broadcast.BroadcastObservable
import com.galrotro.android.rx.network.NetworkStatusServiceImpl
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2

import dagger.Module
import dagger.Provides

import io.reactivex.Observable

import javax.inject.Named

@Module
internal class SdkNetworkModule {

  @Provides
  internal fun provideNetworkStatusService(
    connectivityManager: ConnectivityManager,
    schedulerFactory: RxSchedulerFactory2,
    @Named("android.net.conn.CONNECTIVITY_CHANGE") broadcastObservable: Observable<BroadcastObservable.Broadcast>
  ): NetworkStatusService {
    // The provider has no scope annotation, so each injection site receives a new
    // NetworkStatusServiceImpl.
    return NetworkStatusServiceImpl(connectivityManager, schedulerFactory, broadcastObservable)
  }

  @Provides
  internal fun provideConnectivityManager(@Named("application_context") context: Context): ConnectivityManager {
    // The non-null cast throws if getSystemService returns null or an object of another type.
    return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
  }
}
