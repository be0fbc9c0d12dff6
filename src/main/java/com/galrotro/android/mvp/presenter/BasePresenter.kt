package com.galrotro.android.mvp.presenter

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds the bound view. [start] runs on bind and [stop] on unbind; what a presenter subscribes
 * between them is bound with [bind] and disposed on stop. Calls to the view go through
 * [dstScheduler] and reach it only while it is bound.
 */
abstract class BasePresenter<V>(private val dstScheduler: Scheduler) : Presenter<V> {
    private var view: V? = null
    /**
     * This is replaced on each start, since a disposed CompositeDisposable also disposes anything
     * added to it later.
     */
    private var subscriptions = CompositeDisposable()

    override fun bind(view: V) {
        this.view = view
        // The view is set before start, so subscriptions made in start can reach it.
        start()
    }

    override fun unbind() {
        // Stop runs while the view is still set, and only then is the view dropped.
        stop()
        view = null
    }

    open fun start() {
        subscriptions = CompositeDisposable()
    }

    open fun stop() {
        subscriptions.dispose()
    }

    protected fun Disposable.bind() {
        subscriptions.add(this)
    }

    /**
     * JvmName keeps this from clashing with the Disposable.bind extension, which has the same JVM
     * signature.
     */
    @JvmName("bindDisposable")
    protected fun bind(disposable: Disposable) = disposable.bind()

    @JvmName("bindObservableToView")
    protected fun <T : Any> bindToView(observable: Observable<T>, onNext: (V, T) -> Unit, onError: (V, Throwable) -> Unit) =
        observable.bindToView(onNext, onError)

    /** Passes each value on, and hands it to the view on the way. */
    protected fun <T : Any> Observable<T>.toView(action: (V, T) -> Unit): Observable<T> =
        doOnNext { value -> sendToView { view -> action(view, value) } }

    protected fun sendToView(action: (V) -> Unit) {
        // The view is read when the action runs on dstScheduler, so an action queued before unbind
        // is dropped.
        dstScheduler.scheduleDirect { view?.let(action) }
    }

    protected fun <T : Any> Observable<T>.bindToView(onNext: (V, T) -> Unit, onError: (V, Throwable) -> Unit) {
        observeOn(dstScheduler)
            .subscribe({ value -> view?.let { onNext(it, value) } }, { error -> view?.let { onError(it, error) } })
            .bind()
    }
}
