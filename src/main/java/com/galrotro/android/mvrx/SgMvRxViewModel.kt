package com.galrotro.android.mvrx

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxStateStore
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * The SDK's MvRx view model: [crashOnExceptions] is MvRx's debug mode, and a screen's state may
 * give a UI model of type [UiModel].
 */
abstract class SgMvRxViewModel<S : MvRxState, UiModel>(
    initialState: S,
    crashOnExceptions: Boolean,
    stateStore: MvRxStateStore<S>,
) : BaseMvRxViewModel<S>(initialState, crashOnExceptions, stateStore) {

    /**
     * This takes only the state, so the UI model is derived from it. Async lets the model also be
     * loading or failed.
     */
    abstract fun buildUiModel(state: S): Async<UiModel>

    /**
     * Runs [observable], reducing the state with each of its results through [reducer]; RxJava 2
     * carries no nulls, so a result is never null.
     */
    @JvmName("executeWithReducer")
    protected fun <T> execute(observable: Observable<T>, reducer: (S, Async<T & Any>) -> S): Disposable =
        @Suppress("UNCHECKED_CAST")
        observable.execute { async -> reducer(this, async as Async<T & Any>) }
}
