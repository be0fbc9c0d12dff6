/*
 * Converts between Date values and API timestamps in the pattern yyyy-MM-dd'T'HH:mm:ss, parsing
 * and formatting them as UTC.
 */
package com.galrotro.android.gson

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object ApiDateMapper {

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own formatter.
     */
    private val DATE_FORMAT_UTC: ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
    }

    fun toDate(dateUtc: String): Date =
        DATE_FORMAT_UTC.get().parse(dateUtc)

    fun toApiString(date: Date): String =
        DATE_FORMAT_UTC.get().format(date)
}
