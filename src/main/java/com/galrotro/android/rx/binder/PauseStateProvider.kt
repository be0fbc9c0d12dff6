package com.galrotro.android.rx.binder

import io.reactivex.Observable

/**
 * A screen's pause state and its changes; bound requests stop delivering when it pauses.
 */
interface PauseStateProvider {
    /**
     * Bound requests follow this stream to decide whether to deliver.
     */
    fun pauseState(): Observable<PauseState>
}
