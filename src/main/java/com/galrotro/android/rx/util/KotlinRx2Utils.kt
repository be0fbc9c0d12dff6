package com.galrotro.android.rx.util

import arrow.core.Option
import arrow.core.Some
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables

// RxJava 2 forms of the KotlinRxUtils helpers that the seat map calls.

/** Pairs the latest values of both observables (RxKotlin's [Observables.combineLatest]). */
fun <T1 : Any, T2 : Any> Observable<T1>.combineLatest(o2: Observable<T2>): Observable<Pair<T1, T2>> =
    Observables.combineLatest(this, o2)

/**
 * Values that are None are dropped. The unchecked cast holds because a Some in an Option<T>
 * carries a T.
 */
fun <T : Any> Observable<Option<T>>.filterSome(): Observable<T> = ofType(Some::class.java).map { it.value as T }

/**
 * True while the composite holds any disposable, disposed or not; after clear() it is false.
 */
fun CompositeDisposable.hasDisposables(): Boolean = size() > 0
