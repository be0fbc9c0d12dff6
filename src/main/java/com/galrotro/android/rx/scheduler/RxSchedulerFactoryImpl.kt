/*
 * Implements the scheduler factory by returning, from each method, the scheduler injected under
 * the matching name. This lets each binding choose its own schedulers, such as single-threaded
 * ones for tests. Nothing is created or cached here.
 */
package com.galrotro.android.rx.scheduler

import javax.inject.Inject
import javax.inject.Named

import rx.Scheduler

/**
 * This class is meant to be bound to dependency injector.
 */
class RxSchedulerFactoryImpl @Inject constructor(
    @param:Named("io") val io: Scheduler,
    @param:Named("computation") val computation: Scheduler,
    @param:Named("main") val main: Scheduler,
    @param:Named("api") val api: Scheduler,
    @param:Named("checkout") val checkout: Scheduler,
    @param:Named("notification") val notification: Scheduler,
    @param:Named("statewrite") val stateWrite: Scheduler,
    @param:Named("trampoline") val trampoline: Scheduler
) : RxSchedulerFactory {

    /**
     * Each getter returns the same injected instance on every call, so callers share one scheduler
     * per name.
     */
    override fun io(): Scheduler = io

    override fun computation(): Scheduler = computation

    override fun main(): Scheduler = main

    override fun api(): Scheduler = api

    override fun checkout(): Scheduler = checkout

    override fun notification(): Scheduler = notification

    override fun stateWrite(): Scheduler = stateWrite

    override fun trampoline(): Scheduler = trampoline
}
