/*
 * Looks up advertising info once, at construction, and shares that result with every caller. The
 * lookup result is delivered on the main scheduler and fed into a replay subject. Callers
 * subscribing before or after the lookup finishes therefore receive the same first value. A failed
 * lookup becomes None instead of an error.
 */
package com.galrotro.android.ui.advertising

import arrow.core.None
import arrow.core.Option
import com.galrotro.android.contract.AdvertisingInfoController
import com.galrotro.android.contract.AdvertisingInfoProvider
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.ReplaySubject
import javax.inject.Inject

class AdvertisingInfoControllerImpl @Inject constructor(
    provider: AdvertisingInfoProvider,
    schedulerFactory: RxSchedulerFactory2
) : AdvertisingInfoController {

    /**
     * Replays the same info to every consumer; the lookup itself runs on the io scheduler.
     */
    private val advertisingInfo: ReplaySubject<Option<AdvertisingInfoController.AdvertisingInfo>> =
        ReplaySubject.create()

    init {
        Observable.fromCallable {
            Option(provider.getAdvertisingInfo())
        }
            .subscribeOn(schedulerFactory.io())
            .observeOn(schedulerFactory.main())
            .onErrorReturn {
                None
            }
            .subscribe(advertisingInfo)
    }

    override fun singleAdvertisingId(): Single<String> {
        return singleAdvertisingInfo().map {
            // Missing info, or info without an id, yields an empty string.
            it.orNull()?.id ?: ""
        }
    }

    override fun singleAdvertisingInfo(): Single<Option<AdvertisingInfoController.AdvertisingInfo>> {
        // Waits for the lookup if it is still running. It then emits only the first replayed
        // value.
        return advertisingInfo.firstOrError()
    }
}
