/*
 * Scheduler factory that returns the one RxJava 1 Scheduler it was given for every role, so io,
 * main, api and all the other roles run on that same scheduler.
 */
package com.galrotro.android.rx

import com.galrotro.android.rx.scheduler.RxSchedulerFactory
import rx.Scheduler

class SingleSchedulerRxSchedulerFactory private constructor(
        private val scheduler : Scheduler
) : RxSchedulerFactory {

    companion object {

        @JvmStatic
        fun create(scheduler : Scheduler) : SingleSchedulerRxSchedulerFactory {
            return SingleSchedulerRxSchedulerFactory(scheduler)
        }
    }

    override fun io(): Scheduler = scheduler
    override fun computation(): Scheduler = scheduler
    override fun main(): Scheduler = scheduler
    override fun api(): Scheduler = scheduler
    override fun checkout(): Scheduler = scheduler
    override fun notification(): Scheduler = scheduler
    override fun stateWrite(): Scheduler = scheduler
    /**
     * trampoline() also returns the supplied scheduler rather than a trampoline scheduler.
     */
    override fun trampoline(): Scheduler = scheduler
}
