/*
 * Subscribes once to each injected notification source and feeds every group it emits into
 * ingestion on the computation scheduler.
 */
package com.galrotro.android.localnotifications.logic

import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.localnotifications.core.logic.IngestNotificationGroupController
import com.galrotro.android.localnotifications.core.logic.NotificationSource
import com.galrotro.android.localnotifications.core.logic.NotificationSourcesObservingController
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import javax.inject.Inject

class NotificationSourcesObservingControllerImpl @Inject constructor(
    private val ingestNotificationGroupController: IngestNotificationGroupController,
    private val notificationSources: Set<@JvmSuppressWildcards NotificationSource>,
    private val rxSchedulerFactory: RxSchedulerFactory2,
    private val crashReporter: CrashReporter
) : NotificationSourcesObservingController {

    override fun beginObservingSources() {
        // Each call adds a new subscription per source. Within one source, concatMapCompletable
        // waits for one group's ingestion to complete before it starts the next, while different
        // sources run independently.
        notificationSources.forEach { notificationSource ->
            notificationSource
                .notificationsObservable
                .observeOn(rxSchedulerFactory.computation())
                .concatMapCompletable { notificationGroup ->
                    ingestNotificationGroupController.ingestNotificationGroup(notificationGroup)
                }
                .subscribe(
                    {},
                    {
                        // Any error is passed to the crash reporter and ends only that source's
                        // subscription, so later groups from that source are not ingested.
                        crashReporter.failsafe(it)
                    }
                )
        }
    }
}
