/*
 * Converts between Date values and yyyy-MM-dd date-of-birth strings, keeping one formatter per
 * thread because SimpleDateFormat is not thread-safe.
 */
package com.galrotro.android.gson

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ApiDateOfBirthMapper {

    private val DATE_OF_BIRTH_FORMAT: ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
        // No time zone is set, so the device's default zone applies.
        override fun initialValue(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    @Throws(ParseException::class)
    fun toDate(dateUtc: String): Date =
        DATE_OF_BIRTH_FORMAT.get().parse(dateUtc)

    fun toApiString(date: Date): String =
        DATE_OF_BIRTH_FORMAT.get().format(date)
}
