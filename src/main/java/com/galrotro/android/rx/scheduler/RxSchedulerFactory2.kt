package com.galrotro.android.rx.scheduler

import io.reactivex.Scheduler

/**
 * RxJava 2 schedulers, injected so that tests can swap them.
 */
interface RxSchedulerFactory2 {
    /** Blocking I/O: disk, network. */
    fun io(): Scheduler

    /** CPU-bound work. */
    fun computation(): Scheduler

    /** The Android main thread, for results shown in views. */
    fun main(): Scheduler

    /** API calls. */
    fun api(): Scheduler
}
