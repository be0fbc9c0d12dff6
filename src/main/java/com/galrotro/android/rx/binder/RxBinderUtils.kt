package com.galrotro.android.rx.binder

import rx.Observable

object RxBinderUtils {
    /**
     * The request bound under [stateCallback]'s id (by an earlier instance of the screen), bound
     * again to [pauseStateProvider]; nothing when no request was bound.
     */
    @JvmStatic
    fun <T> rebind(rxBinder: RxBinder, pauseStateProvider: PauseStateProvider, stateCallback: RxBinder.StateCallbackIdHolder): Observable<T> =
        if (stateCallback.id == RxBinder.StateCallback.ID_NONE) {
            Observable.empty()
        } else {
            Observable.empty<T>().compose(rxBinder.rebind(stateCallback.id, pauseStateProvider, stateCallback))
        }
}
