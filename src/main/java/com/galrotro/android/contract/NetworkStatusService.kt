package com.galrotro.android.contract

import io.reactivex.Observable

/**
 * The network status: the current one first, then each change.
 */
interface NetworkStatusService {
    /**
     * The current status comes first, so subscribers get a value at once without waiting for a
     * change.
     */
    fun statusUpdates(): Observable<NetworkStatus>
}
