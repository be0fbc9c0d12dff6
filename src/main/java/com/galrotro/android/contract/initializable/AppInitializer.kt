package com.galrotro.android.contract.initializable

import android.app.Application

/**
 * Runs each collected [AppInitializable] once, in the order of the set.
 */
class AppInitializer(private val collectedAppInitializables: Set<AppInitializable>) {
    private var initialized = false

    fun initialize(application: Application) {
        // The flag is set before any initializable runs, so if one throws, the set is not run
        // again.
        if (initialized) return
        initialized = true
        collectedAppInitializables.forEach { it(application) }
    }
}
