package com.galrotro.android.rx.binder

import rx.Observable

object RxBinderUtils {
    /**
     * The request bound under [holder]'s id (by an earlier instance of the screen), now reporting to [holder];
     * nothing when no request was bound. Its values are of whatever type the request had, which the observer it
     * goes to names.
     */
    fun rebind(rxBinder: RxBinder, pauseStateProvider: PauseStateProvider, holder: RxBinder.StateCallbackIdHolder): Observable<Nothing> =
        if (holder.id == RxBinder.StateCallback.ID_NONE) {
            // No id means the screen never bound a request, so the stream completes at once.
            Observable.empty()
        } else {
            // The empty source only carries the transformer; the values come from the bound
            // request that rebind supplies.
            Observable.empty<Nothing>().compose(rxBinder.rebind(holder.id, pauseStateProvider, holder))
        }
}
