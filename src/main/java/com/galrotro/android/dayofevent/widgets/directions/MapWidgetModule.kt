package com.galrotro.android.dayofevent.widgets.directions

import com.galrotro.android.contract.NetworkStatusService
import com.galrotro.android.dayofevent.widgets.directions.google.GoogleMapsDirectionsApi
import com.galrotro.android.dayofevent.widgets.directions.location.MapWidgetLocationClient
import com.galrotro.android.mvp.MvpHostScope
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.api.contract.ApiFactoryFactory
import dagger.Module
import dagger.Provides
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/** The map widget's controller with its route finder, one per event tickets screen. */
@Module
class MapWidgetModule {
    @Provides
    fun provideGoogleMapsDirectionsApi(factory: ApiFactoryFactory): GoogleMapsDirectionsApi =
        factory.newApiFactory { it.addCallAdapterFactories(listOf(RxJava2CallAdapterFactory.create())) }
            .create(GoogleMapsDirectionsApi::class.java)

    @Provides
    fun provideMapWidgetInteractor(googleMapsDirectionsApi: GoogleMapsDirectionsApi): MapWidgetInteractor =
        MapWidgetInteractorImpl(googleMapsDirectionsApi)

    @MvpHostScope
    @Provides
    fun provideMapWidgetController(
        interactor: MapWidgetInteractor,
        locationClient: MapWidgetLocationClient,
        networkStatusService: NetworkStatusService,
        rxSchedulerFactory: RxSchedulerFactory2,
    ): MapWidgetController = MapWidgetController(interactor, locationClient, networkStatusService, rxSchedulerFactory)
}
