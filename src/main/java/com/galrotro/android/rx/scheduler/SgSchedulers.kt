/*
 * Supplies default schedulers as a singleton: io, computation, main and trampoline are library
 * built-ins, while api and the single-threaded methods build a new executor on every call.
 */
package com.galrotro.android.rx.scheduler

import com.galrotro.android.rx.util.rx1singleThreadedScheduler

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object SgSchedulers : RxSchedulerFactory {
    /**
     * Shared by every api pool, so the first thread ever made is ApiRxScheduler-1 and names keep
     * counting up across calls.
     */
    private val API_SCHEDULER_COUNT = AtomicInteger(1)

    override fun io(): Scheduler = Schedulers.io()

    override fun computation(): Scheduler = Schedulers.computation()

    override fun main(): Scheduler = AndroidSchedulers.mainThread()

    /**
     * Pool size equals the processor count, e.g. four threads on a four-core device.
     */
    override fun api(): Scheduler = Schedulers.from(
        Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors()) { r ->
            newApiThread(r)
        }
    )

    private fun newApiThread(r: Runnable): Thread {
        return Thread(r, String.format("ApiRxScheduler-%d", API_SCHEDULER_COUNT.getAndIncrement()))
    }

    override fun checkout() = rx1singleThreadedScheduler("CheckoutRxScheduler")

    override fun notification() = rx1singleThreadedScheduler("NotificationRxScheduler")

    override fun stateWrite() = rx1singleThreadedScheduler("StateWrite")

    override fun trampoline(): Scheduler = Schedulers.trampoline()
}
