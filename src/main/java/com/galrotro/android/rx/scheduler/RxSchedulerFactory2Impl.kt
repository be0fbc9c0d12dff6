/*
 * Maps each scheduler role to one of the shared RxJava 2 or Android schedulers. It holds no state,
 * so instances are interchangeable.
 */
package com.galrotro.android.rx.scheduler

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The app's RxJava 2 schedulers: API calls share the io pool.
 */
class RxSchedulerFactory2Impl @Inject constructor() : RxSchedulerFactory2 {
    override fun io(): Scheduler = Schedulers.io()

    override fun computation(): Scheduler = Schedulers.computation()

    override fun main(): Scheduler = AndroidSchedulers.mainThread()

    override fun api(): Scheduler = Schedulers.io()
}
