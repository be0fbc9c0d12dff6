package com.galrotro.android.utilities

import android.content.Intent

object Intents {
    /** The string extra under [key]; its absence is an error of the sender. */
    @JvmStatic
    fun requireStringExtra(intent: Intent, key: String): String =
        requireNotNull(intent.getStringExtra(key)) { "Missing string extra $key" }
}
