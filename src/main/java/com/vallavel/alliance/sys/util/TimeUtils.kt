package com.vallavel.alliance.sys.util

import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.providers.LanguageProvider

/** Player times, given in milliseconds: printed as m:ss (h:mm:ss from an hour on) and read out in words. */
object TimeUtils {
    @JvmStatic
    fun printTime(millis: Long): String {
        val seconds = (millis / 1000).coerceAtLeast(0)
        val hours = seconds / 3600
        return if (hours > 0) "%d:%02d:%02d".format(hours, seconds / 60 % 60, seconds % 60)
        else "%02d:%02d".format(seconds / 60, seconds % 60)
    }

    @JvmStatic
    fun printTime(millis: Int): String = printTime(millis.toLong())

    /** e.g. "1 minutes 5 seconds"; parts that are zero are left out, "0 seconds" for nothing. */
    @JvmStatic
    fun readTime(millis: Long): String {
        val seconds = (millis / 1000).coerceAtLeast(0)
        val parts = listOf(seconds / 3600 to R.string.time_hours, seconds / 60 % 60 to R.string.time_minutes,
            seconds % 60 to R.string.time_seconds).filter { it.first > 0 }
        return parts.ifEmpty { listOf(0L to R.string.time_seconds) }
            .joinToString(" ") { "${it.first} ${LanguageProvider.getString(it.second)}" }
    }
}
