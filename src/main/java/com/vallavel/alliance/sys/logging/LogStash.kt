package com.vallavel.alliance.sys.logging

import timber.log.Timber

/** Logs a message with where it comes from (file, method) and what it is about (category, title, SDK). */
object LogStash {
    @JvmStatic
    fun d(message: String, file: String, method: String, category: String, title: String, sdk: String) {
        // For example: "[rover/inbox] Load: failed (Feed.kt:load)".
        Timber.d("[$sdk/$category] $title: $message ($file:$method)")
    }

    @JvmStatic
    fun w(message: String, file: String, method: String, category: String, title: String, sdk: String) {
        Timber.w("[$sdk/$category] $title: $message ($file:$method)")
    }
}
