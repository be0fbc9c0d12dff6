package com.galrotro.android.rx.binder

import rx.Observable

object RxBinderUtils {
    /**
     * The request bound under [holder]'s id, now reporting to [holder]; nothing where none is bound.
     * Its values are of whatever type the request had, which the observer it goes to names.
     */
    fun rebind(rxBinder: RxBinder, pauseStateProvider: PauseStateProvider, holder: RxBinder.StateCallbackIdHolder): Observable<Nothing> =
        Observable.empty<Nothing>().compose(rxBinder.rebind(holder.id, pauseStateProvider, holder))
}
