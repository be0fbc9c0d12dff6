package com.galrotro.android.dayofevent.ticketscarousel

import com.galrotro.android.auth.AccessTokenInterceptor
import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsApiImpl
import com.galrotro.android.dayofevent.mytickets.MyTicketsComponent
import com.galrotro.android.dayofevent.repository.eventtickets.EventTicketsRepositoryImpl
import com.galrotro.android.dayofevent.ticketscarousel.view.TicketsCarouselItemView
import com.galrotro.android.dayofevent.ui.DayOfEventNavigator
import com.galrotro.android.dayofevent.ui.util.ScheduleBrightnessHelper
import com.galrotro.android.sdk.dagger.SdkComponent
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The ticket carousel's object graph, written by hand like the SDK's: the event's tickets from the
 * API (made once over the SDK's component) and the carousel's view injector; for each fragment,
 * its own brightness helper and its navigation in the fragment's activity and container.
 */
class TicketsCarouselComponent private constructor(private val sdk: SdkComponent) : TicketsCarouselViewInjector {
    /**
     * Built once per graph, so every carousel fragment of this graph shares one repository and one
     * HTTP client. Requests carry the SDK's access token and are parsed with the SDK's Gson.
     */
    private val repository = EventTicketsRepositoryImpl(
        EventTicketsApiImpl(
            Retrofit.Builder()
                .baseUrl(sdk.sdkApi().baseUrl)
                .client(OkHttpClient.Builder().addInterceptor(AccessTokenInterceptor(sdk.accessTokenProvider())).build())
                .addConverterFactory(GsonConverterFactory.create(sdk.gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(EventTicketsApiImpl.Service::class.java),
            sdk.authController(),
        ),
        sdk.rxSchedulerFactory2().api(),
        MyTicketsComponent.of(sdk).updateNotifier,
    )

    init {
        // Registered as soon as the graph is made, so carousel views can find it under
        // COMPONENT_NAME.
        GalroTroDaggerUtils.registerViewComponent(TicketsCarouselViewInjector.COMPONENT_NAME, this)
    }

    /** The carousel's cards take nothing from the graph. */
    override fun inject(view: TicketsCarouselItemView) = Unit

    /**
     * Each call gives a new injector. The navigator is made at inject time from the fragment's
     * activity and its id as the container, so inject must run once the fragment is attached;
     * requireActivity throws otherwise.
     */
    fun newFragmentComponent(): TicketsCarouselFragment.Injector = object : TicketsCarouselFragment.Injector {
        override fun inject(fragment: TicketsCarouselFragment) {
            fragment.logger = sdk.logger()
            fragment.repository = repository
            fragment.navigator = DayOfEventNavigator(fragment.requireActivity(), MyTicketsComponent.sdkRouter(sdk), fragment.id)
            // A new helper per fragment, since each one attaches to its own screen.
            fragment.scheduleBrightnessHelper = ScheduleBrightnessHelper()
        }
    }

    companion object {
        /**
         * Only the graph of the last SDK component asked for is kept. Components are compared by
         * identity (===), so a different SDK component gets a new graph, and the old graph is
         * dropped.
         */
        private var component: Pair<SdkComponent, TicketsCarouselComponent>? = null

        /** The carousel's graph over the SDK's component, made once for each SDK graph. */
        @Synchronized
        fun of(sdk: SdkComponent): TicketsCarouselComponent = component?.takeIf { it.first === sdk }?.second
            ?: TicketsCarouselComponent(sdk).also { component = sdk to it }
    }
}

/** What the host of the carousel fragment offers the fragment to make its component from. */
interface TicketsCarouselFragmentComponentProvider {
    fun newTicketsCarouselFragmentComponent(): TicketsCarouselFragment.Injector
}
