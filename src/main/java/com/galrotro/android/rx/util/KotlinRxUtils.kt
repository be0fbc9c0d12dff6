/*
 * Kotlin extensions for RxJava1 code: converters to and from RxJava2 through the interop library,
 * with Option and nullable mapping at the boundary, plus helpers for relays, pairing, logging,
 * Option filtering and Either wrapping.
 */
package com.galrotro.android.rx.util

import android.util.Log

import arrow.core.Either
import arrow.core.Option
import arrow.core.Some
import arrow.core.left
import arrow.core.right

import com.jakewharton.rxrelay.BehaviorRelay
import com.galrotro.android.contract.Logger

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.concurrent.Executors

import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.schedulers.Schedulers

@Deprecated("Replace RxJava1 with RxJava2")
fun <T : Any> Observable<T>.notNull(): Observable<T> {
    // Drops null items first, so the !! only narrows the type and cannot throw.
    return filter { it != null }.map { it!! }
}

@Deprecated("Replace RxJava1 with RxJava2")
fun <T> Observable<T>.toV2(): io.reactivex.Observable<T> {
    return RxJavaInterop.toV2Observable(this)
}

@Deprecated("Replace RxJava1 with RxJava2")
fun <T> rx.Single<T>.toV2(): Single<T> {
    return RxJavaInterop.toV2Single(this)
}

@Deprecated("Replace RxJava1 with RxJava2")
fun rx.Completable.toV2(): Completable {
    return RxJavaInterop.toV2Completable(this)
}

@Deprecated("Replace RxJava1 with RxJava2")
fun <T> Observable<T?>.safeToV2(fallback: T): io.reactivex.Observable<T> = this.map { it ?: fallback }.toV2()

@Deprecated("Replace RxJava1 with RxJava2")
fun Subscription.toV2(): Disposable = RxJavaInterop.toV2Disposable(this)

/**
 * BackpressureStrategy.MISSING applies no buffering or dropping, so a slow RxJava1 subscriber must
 * keep up on its own.
 */
@Deprecated("Replace RxJava1 with RxJava2")
fun <T> io.reactivex.Observable<T>.toV1(): Observable<T> = RxJavaInterop.toV1Observable(this, BackpressureStrategy.MISSING)

/**
 * None becomes null and Some(x) becomes x after conversion.
 */
@Deprecated("Replace RxJava1 with RxJava2")
fun <T> io.reactivex.Observable<Option<T>>.toNullableV1(): Observable<T?> =
    RxJavaInterop
        .toV1Observable(this, BackpressureStrategy.MISSING)
        .map { it.orNull() }

@Deprecated("Replace RxJava1 with RxJava2")
fun <T> Single<T>.toV1(): rx.Single<T> = RxJavaInterop.toV1Single(this)

@Deprecated("Replace RxJava1 with RxJava2")
fun <T> Single<Option<T>>.toNullableV1(): rx.Single<T?> =
    RxJavaInterop
        .toV1Single(this)
        .map { it.orNull() }

@Deprecated("Replace RxJava1 with RxJava2")
fun Completable.toV1(): rx.Completable = RxJavaInterop.toV1Completable(this)

@Deprecated("Replace RxJava1 with RxJava2")
fun io.reactivex.Scheduler.toV1(): rx.Scheduler = RxJavaInterop.toV1Scheduler(this)

@Deprecated("Replace RxJava1 with RxJava2")
fun Scheduler.toV2(): io.reactivex.Scheduler = RxJavaInterop.toV2Scheduler(this)

@Deprecated("Replace RxJava1 with RxJava2")
fun <T> BehaviorRelay<T>.setOrUpdateValue(t: T, update: (previous: T) -> T) {
    // With no value yet the relay emits t; otherwise t is ignored and update(previous) is emitted,
    // e.g. previous 3 with update { it + 1 } emits 4.
    var newValue = t
    if (hasValue()) {
        newValue = update(value!!)
    }

    call(newValue)
}

/**
 * hasValue is checked when this is called, not at subscription, so if the relay was empty then
 * nothing is ever skipped.
 */
@Deprecated("Replace RxJava1 with RxJava2")
fun <T> BehaviorRelay<T>.skipCachedItem(): Observable<T> = if (hasValue()) skip(1) else this

@Deprecated("Replace RxJava1 with RxJava2")
fun <T1, T2> Observable<out T1>.combineLatest(
    o2: Observable<out T2>
): Observable<Pair<T1, T2>> = Observable.combineLatest(this, o2) { o1, o2 -> o1 to o2 }

/**
 * isLoggable is read once when the chain is built, not for each item.
 */
@Deprecated("Replace RxJava1 with RxJava2")
fun <T> Observable<T>.debugLogEach(
    tag: String,
    logger: Logger,
    message: (T) -> String
): Observable<T> = if (logger.isLoggable(Log.DEBUG)) {
    doOnNext { logger.d(tag, message(it)) }
} else {
    this
}

/**
 * Emits (current, previous), starting with the seed: items 1, 2 give (null, null), (1, null), (2,
 * 1).
 */
@Deprecated("Replace RxJava1 with RxJava2")
fun <T> Observable<T>.withPrevious(): Observable<Pair<T?, T?>> = scan(Pair<T?, T?>(null, null)) { accumulator: Pair<T?, T?>, nextValue: T? ->
    Pair(nextValue, accumulator.first)
}

/**
 * Keeps only Some items and unwraps them, so None items are dropped.
 */
@Deprecated("Replace RxJava1 with RxJava2")
fun <T> Observable<Option<T>>.filterSome(): Observable<T> = this.ofType<Some<T>>().map { it.value }

// Reified variant of ofType(Class)
@Deprecated("Replace RxJava1 with RxJava2")
inline fun <reified R : Any> Observable<*>.ofType(): Observable<R> = ofType(R::class.java)

/**
 * Every call makes a new executor with one thread of the given name, so tasks on the returned
 * scheduler run one at a time.
 */
@Deprecated("Replace RxJava1 with RxJava2")
fun rx1singleThreadedScheduler(name: String): Scheduler {
    return Schedulers.from(Executors.newSingleThreadScheduledExecutor { Thread(it, name) })
}

/**
 * A null item becomes Left(fallback), any other item Right(item).
 */
@Deprecated("Replace RxJava1 with RxJava2")
fun <T, F> rx.Single<T?>.nullableToEither(fallback: F): rx.Single<Either<F, T>> = map { it?.right() ?: fallback.left() }

@Deprecated("Replace RxJava1 with RxJava2")
fun <T, F> Observable<T?>.nullableToEither(fallback: F): Observable<Either<F, T>> = map { it?.right() ?: fallback.left() }
