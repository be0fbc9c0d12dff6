package com.galrotro.android.contract.initializable

import android.app.Application

/**
 * Work that runs once when the app (or the SDK) starts.
 */
fun interface AppInitializable {
    /**
     * As an operator, invoke lets each collected initializable be called as
     * initializable(application).
     */
    operator fun invoke(application: Application)
}
