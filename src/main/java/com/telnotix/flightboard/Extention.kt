/*
 * Date helpers that format a Date with a pattern and time zone, parse timestamp strings with
 * milliseconds, and give formatted strings for days relative to now.
 */
package com.telnotix.flightboard

import android.icu.text.SimpleDateFormat
import android.icu.util.TimeZone
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Date.formatTo(dateFormat: String, timeZone: TimeZone = TimeZone.getDefault()): String {
    val formatter = SimpleDateFormat(dateFormat).apply { this.timeZone =timeZone }
    return formatter.format(this)
}

/**
 * The pattern has milliseconds and no zone, so the input is read in the default time zone and must
 * match this layout.
 */
fun String.toDate() : Date {
    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
    val parsedDate = formatter.parse(this)
    return parsedDate
}

/**
 * Parses, then reformats in the default zone; for example, dateFormat "HH:mm" keeps only hours and
 * minutes.
 */
fun String.dbDateFormatTo(dateFormat: String) : String {
    val parsedResultDate = this.toDate()
    return parsedResultDate.formatTo(dateFormat)
}

fun yesterday(dateFormat: String): String {
    // Calendar carries the day shift across month and year ends; the helpers below shift by 0, +1
    // and +2 the same way.
    val date = Calendar.getInstance().apply { add(Calendar.DATE, -1) }.time
    return date.formatTo(dateFormat)
}

fun today(dateFormat: String): String {
    val date = Calendar.getInstance().time
    return date.formatTo(dateFormat)
}

fun tomorrow(dateFormat: String): String {
    val date = Calendar.getInstance().apply { add(Calendar.DATE, 1) }.time
    return date.formatTo(dateFormat)
}

fun dayAfterTomorrow(dateFormat: String): String {
    val date = Calendar.getInstance().apply { add(Calendar.DATE, 2) }.time
    return date.formatTo(dateFormat)
}
