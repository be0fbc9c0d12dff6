package com.vallavel.alliance.sys.extensions

import android.os.Handler
import android.os.Looper
import org.rekotlin.Action
import org.rekotlin.StateType
import org.rekotlin.Store

/** Dispatches on the main thread: at once when called there, else posted to it. */
fun <S : StateType> Store<S>.dispatchMainThread(action: Action) {
    // On the main thread the dispatch is synchronous; from another thread it runs later, so the
    // caller must not expect the new state on return.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        dispatch(action)
    } else {
        Handler(Looper.getMainLooper()).post { dispatch(action) }
    }
}

/**
 * This has the same JVM signature as the extension, so it needs another name.
 */
@JvmName("dispatchMainThreadOn")
fun <S : StateType> dispatchMainThread(store: Store<S>, action: Action) = store.dispatchMainThread(action)
