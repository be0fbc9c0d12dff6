/*
 * Builds the local notifications' graph by hand, in declaration order. Each initializer reads only
 * fields declared above it, so moving a field below its first use would hand a null to its user.
 * The init block publishes the component and the geofencing database to the registry, so both are
 * reachable as soon as the constructor returns. The companion keeps one graph for the current SDK
 * component.
 */
package com.galrotro.android.localnotifications.dagger

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.galrotro.android.auth.AccessTokenInterceptor
import com.galrotro.android.counting.CountingRepository
import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsApiImpl
import com.galrotro.android.dayofevent.notifications.logic.EventTicketNotificationSource
import com.galrotro.android.dayofevent.notifications.mapper.DayOfEventConditionMapperImpl
import com.galrotro.android.geofencing.database.GeofencingDatabase
import com.galrotro.android.geofencing.logic.GeofenceAddControllerImpl
import com.galrotro.android.geofencing.logic.GeofenceRemovalControllerImpl
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.android.localnotifications.adapter.NotificationWorkRepositoryImpl
import com.galrotro.android.localnotifications.logic.CancelUnfinishedNotificationsByTagControllerImpl
import com.galrotro.android.localnotifications.logic.CleanupUnusedGroupArtifactsImpl
import com.galrotro.android.localnotifications.logic.FilterAlreadyScheduledNotificationsControllerImpl
import com.galrotro.android.localnotifications.logic.IngestNotificationGroupControllerImpl
import com.galrotro.android.localnotifications.logic.NotificationSchedulingControllerImpl
import com.galrotro.android.localnotifications.logic.NotificationSourcesObservingControllerImpl
import com.galrotro.android.localnotifications.receiver.GeofencedNotificationsTransitionReceiver
import com.galrotro.android.localnotifications.worker.geofence_notification.GeofencedNotificationWorker
import com.galrotro.android.localnotifications.worker.notification.NotificationWorker
import com.galrotro.android.localnotifications.worker.notification.NotificationWorker_MembersInjector
import com.galrotro.android.sdk.dagger.SdkComponent
import com.galrotro.android.utilities.DateFactory
import com.galrotro.android.work.GalroTroWorkManager
import com.google.android.gms.location.GeofencingClientStandIn
import com.squareup.sqldelight.android.AndroidSqliteDriver
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Provider

/**
 * The local notifications' object graph, written by hand like the SDK's: the notification sources
 * (the event tickets' notifications), the controllers that ingest their groups into WorkManager
 * work, the geofences (kept in [geofencingDatabase], registered with [geofencingClient]) and the
 * injection of the workers and the transition receiver, which find it through
 * [GalroTroDaggerUtils.getMainComponent]. Made once for each SDK graph; the SDK's start calls
 * [beginObservingSources].
 */
class NotificationsComponent(sdk: SdkComponent) : NotificationsInjector {
    /**
     * Read once from the SDK component and shared by everything built below.
     */
    private val context: Context = sdk.context()
    private val logger = sdk.logger()
    private val rxSchedulerFactory = sdk.rxSchedulerFactory2()

    /** Play services' client has no device here: its stand-in (README, Stand-ins). */
    val geofencingClient = GeofencingClientStandIn()

    /**
     * SQLDelight's Android driver opens a SQLite file of this name. The removal controller, the
     * add controller and the registry all get this one instance.
     */
    val geofencingDatabase = GeofencingDatabase(AndroidSqliteDriver(GeofencingDatabase.Schema, context, "galrotro_geofencing.db"))

    /**
     * One repository is shared by the filter, cleanup, scheduling and tag-cancel controllers and
     * by the receiver, so all of them see the same WorkManager work.
     */
    private val notificationWorkRepository = NotificationWorkRepositoryImpl(GalroTroWorkManager(context), rxSchedulerFactory)
    /**
     * The same removal controller goes to cleanup, to tag cancellation and to the notification
     * worker.
     */
    private val geofenceRemovalController = GeofenceRemovalControllerImpl(geofencingClient, geofencingDatabase)
    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means every registration reuses one broadcast
     * PendingIntent. FLAG_MUTABLE lets the system fill in the geofencing event's extras when a
     * transition fires.
     */
    private val geofenceAddController = GeofenceAddControllerImpl(
        geofencingClient,
        geofencingDatabase,
        PendingIntent.getBroadcast(
            context, 0, Intent(context, GeofencedNotificationsTransitionReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
        ),
    )
    /**
     * Backed by a private preferences file and a key, both fixed here. Only the notification
     * worker receives it.
     */
    private val countingRepository = CountingRepository(
        context.getSharedPreferences("galrotro_notifications", Context.MODE_PRIVATE), "notification_id",
    )
    /**
     * A loader of its own, apart from the one SgImage keeps, given to the notification worker.
     */
    private val imageLoader = SgImageLoader()

    /**
     * The event tickets source calls its API through Retrofit. It uses the SDK's base url, an
     * OkHttp client that adds the access token, the SDK's Gson, and RxJava2 calls subscribed on
     * the api scheduler. Its group and source identifier are fixed strings.
     */
    private val eventTicketNotificationSource = EventTicketNotificationSource(
        eventTicketsApi = EventTicketsApiImpl(
            Retrofit.Builder()
                .baseUrl(sdk.sdkApi().baseUrl)
                .client(OkHttpClient.Builder().addInterceptor(AccessTokenInterceptor(sdk.accessTokenProvider())).build())
                .addConverterFactory(GsonConverterFactory.create(sdk.gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(rxSchedulerFactory.api()))
                .build()
                .create(EventTicketsApiImpl.Service::class.java),
            sdk.authController(),
        ),
        rxSchedulerFactory = rxSchedulerFactory,
        conditionMapper = DayOfEventConditionMapperImpl(DateFactory()),
        crashReporter = sdk.crashReporter(),
        icon = R.drawable.sg_info_icon,
        groupId = "event_tickets",
        uniqueSourceIdentifier = "event_ticket_notification_source",
    )

    /**
     * Wires ingestion from the filter, cleanup and scheduling controllers over the shared
     * repository and removal controller. The set holds the one source built above.
     */
    private val notificationSourcesObservingController = NotificationSourcesObservingControllerImpl(
        IngestNotificationGroupControllerImpl(
            FilterAlreadyScheduledNotificationsControllerImpl(notificationWorkRepository, rxSchedulerFactory),
            CleanupUnusedGroupArtifactsImpl(geofenceRemovalController, notificationWorkRepository, rxSchedulerFactory),
            NotificationSchedulingControllerImpl(notificationWorkRepository),
            rxSchedulerFactory,
        ),
        setOf(eventTicketNotificationSource),
        rxSchedulerFactory,
        sdk.crashReporter(),
    )

    /**
     * Handed only to the transition receiver, through inject.
     */
    private val cancelUnfinishedNotificationsByTagController =
        CancelUnfinishedNotificationsByTagControllerImpl(geofenceRemovalController, notificationWorkRepository, rxSchedulerFactory)

    /**
     * Each Provider returns the same instance every time, so all notification workers share these
     * four objects.
     */
    private val notificationWorkerInjector = NotificationWorker_MembersInjector.create(
        Provider { geofenceRemovalController }, Provider { countingRepository }, Provider { logger }, Provider { imageLoader },
    )

    /**
     * Runs at the end of construction, after every field above has been set.
     */
    init {
        GalroTroDaggerUtils.registerViewComponent(NotificationsInjector::class.java.name, this)
        GalroTroDaggerUtils.registerViewComponent(GeofencingDatabase::class.java.name, geofencingDatabase)
    }

    /**
     * Starts watching the sources; construction alone subscribes to nothing.
     */
    fun beginObservingSources() = notificationSourcesObservingController.beginObservingSources()

    /**
     * Sets the receiver's fields directly; the receiver must be injected before it reads them.
     */
    override fun inject(receiver: GeofencedNotificationsTransitionReceiver) {
        receiver.notificationWorkRepository = notificationWorkRepository
        receiver.cancelUnfinishedNotificationsByTagController = cancelUnfinishedNotificationsByTagController
        receiver.logger = logger
    }

    override fun inject(worker: NotificationWorker) = notificationWorkerInjector.injectMembers(worker)

    /**
     * This worker needs only the add controller, with its shared client, database and
     * PendingIntent.
     */
    override fun inject(worker: GeofencedNotificationWorker) {
        worker.geofenceAddController = geofenceAddController
    }

    companion object {
        private var component: Pair<SdkComponent, NotificationsComponent>? = null

        /** The graph over the SDK's component, made once for each SDK graph. */
        @Synchronized
        fun of(sdk: SdkComponent): NotificationsComponent = component?.takeIf { it.first === sdk }?.second
            ?: NotificationsComponent(sdk).also { component = sdk to it }
    }
}
