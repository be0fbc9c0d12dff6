package com.galrotro.android.dayofevent.transfer.accept

import com.galrotro.android.rx.scheduler.RxSchedulerFactory
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.api.model.checkout.PaymentMethod
import rx.Observable
import rx.subjects.PublishSubject

/**
 * The saved cards of the paid transfer accept screen: lists them, and adds, updates, removes,
 * deletes and makes one the default. [start] runs when a view is bound; what it subscribes with
 * [bindToLifecycle] ends when the view is unbound.
 */
@Suppress("UNUSED_PARAMETER")
abstract class TransferAcceptPaymentMethodsPresenter(
    rxSchedulerFactory: RxSchedulerFactory,
    rxSchedulerFactory2: RxSchedulerFactory2,
) {
    var view: TransferAcceptPaymentMethodsUiView? = null
        private set

    /**
     * Emits once per unbind and keeps nothing, so a stream bound after an unbind runs until the
     * next unbind.
     */
    private val unbinds = PublishSubject.create<Unit>()

    fun bind(view: TransferAcceptPaymentMethodsUiView) {
        this.view = view
        start()
    }

    fun unbind() {
        // The bound streams end first, then the view is cleared, so none of them is still running
        // once the view is null.
        unbinds.onNext(Unit)
        view = null
    }

    /**
     * Runs on every bind, after the view is set.
     */
    open fun start() = Unit

    protected fun <T> bindToLifecycle(): Observable.Transformer<T, T> = Observable.Transformer { it.takeUntil(unbinds) }

    abstract fun reload()

    abstract fun add(paymentMethod: PaymentMethod)

    abstract fun update(paymentMethod: PaymentMethod)

    abstract fun remove(token: String?)

    abstract fun delete(paymentMethod: PaymentMethod)

    abstract fun setDefault(paymentMethod: PaymentMethod)
}
