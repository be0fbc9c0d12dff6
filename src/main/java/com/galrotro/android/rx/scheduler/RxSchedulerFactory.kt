package com.galrotro.android.rx.scheduler

import rx.Scheduler

/**
 * Wrapper class for dependency injecting instances of provided [Scheduler]s
 */
@Deprecated(message = "Prefer RxJava2", replaceWith = ReplaceWith("RxSchedulerFactory2"))
interface RxSchedulerFactory {

    /**
     * I/O-bound work such as asynchronous performing of blocking b/w requests,
     * accessing the file system, camera photography, etc.
     */
    fun io(): Scheduler

    /**
     * Computation thread pool, suitable for CPU-intensive work. You should not perform
     * IO-bound work on this scheduler.
     */
    fun computation(): Scheduler

    /**
     * This is generally what you use for observing the results of async HTTP calls etc.
     *
     * @see rx.android.schedulers.AndroidSchedulers.mainThread
     */
    fun main(): Scheduler

    /**
     * This will be used for scheduling API calls.
     */
    fun api(): Scheduler

    /**
     * This will be used for scheduling backing data for the checkout flow.
     */
    fun checkout(): Scheduler

    /**
     * This will be used for scheduling backing data for notification actions.
     */
    fun notification(): Scheduler

    /**
     * This will be used for scheduling write operations to state.
     */
    fun stateWrite(): Scheduler

    /**
     * Queues work on the current thread.
     */
    fun trampoline(): Scheduler

}
