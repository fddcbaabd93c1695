/*
 * Models one departure row whose field names mirror the data source, and turns it into display
 * text for a flight board. Plain accessors give "" in place of null, and time fields go through
 * dbDateFormatTo to become HH:mm. status() returns a SpannableString so that some states can be
 * coloured. It uses the supplied status text when that is a String, and otherwise works out the
 * stage of the departure by comparing actual times with the current clock.
 */
package com.telnotix.flightboard.flight

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.telnotix.flightboard.MainApplication
import com.telnotix.flightboard.R
import com.telnotix.flightboard.dbDateFormatTo
import com.telnotix.flightboard.toDate
import java.util.Date
import java.util.Locale

data class Departure(
        var OD_ID: String = "",
        var OD_FLIGHT_NUMBER: String = "",
        var OD_RAL_NAME_RUS: String?,
        var OD_STATUS_RU: Any? = null,
        var OD_RACT_ICAO_CODE: String?,
        var OD_STD: String?,
        var OD_ETD: String?,
        var OD_RAP_DESTINATION_NAME_RU: String?,
        var OD_RAP_NEXT_NAME_RU: String?,
        var OD_COUNTERS: String?,
        var OD_GATES: String?,
        var OD_COUNTER_BEGIN_ACTUAL: String?,
        var OD_COUNTER_END_ACTUAL: String?,
        var OD_COUNTER_BEGIN_PLAN: String?,
        var OD_COUNTER_END_PLAN: String?,
        var OD_BOARDING_BEGIN_PLAN: String?,
        var OD_BOARDING_BEGIN_ACTUAL: String?,
        var OD_BOARDING_END_PLAN: String?,
        var OD_BOARDING_END_ACTUAL: String?,
        var OD_OFFBLOCK: String?,
        var HOUR : Int? = null
) {
    fun number(): String {
        val number = OD_FLIGHT_NUMBER
        return if (number != null) number else ""
    }

    fun company(): String {
        val company = OD_RAL_NAME_RUS
        return if (company != null) company else ""
    }

    fun plane(): String {
        val plane = OD_RACT_ICAO_CODE
        return if (plane != null) plane else ""
    }

    /**
     * With destination "B" and next stop "A", this gives "A ➟ B". A null or equal next stop shows
     * only the destination, and a null destination becomes "".
     */
    fun city(): String {
        val mainTarget = OD_RAP_DESTINATION_NAME_RU ?: ""
        val alternativeTarget = OD_RAP_NEXT_NAME_RU
        return if (alternativeTarget != null && alternativeTarget != mainTarget) "$alternativeTarget ➟ $mainTarget" else mainTarget
    }

    /**
     * Both the planned and estimated times must be present, or the result is "". They are compared
     * as raw strings before formatting, and a difference gives "plan → estimate", e.g. "10:00 →
     * 10:40".
     */
    fun departureHHmm(): String {
        val plan = OD_STD
        val actual = OD_ETD
        plan?.let { p ->
            actual?.let { a ->
                if (p != a) {
                    return "${p.dbDateFormatTo("HH:mm")} → ${a.dbDateFormatTo("HH:mm")}"
                } else {
                    return p.dbDateFormatTo("HH:mm")
                }
            }
        }
        return ""
    }

    fun counters(): String {
        val counters = OD_COUNTERS
        return if (counters != null) counters else ""
    }

    fun gates(): String {
        val gates = OD_GATES
        return if (gates != null) gates else ""
    }

    fun registration(): String {
        // An actual time wins over a planned one for each end independently; with neither, that
        // end is blank.
        val counterBegin = OD_COUNTER_BEGIN_ACTUAL ?: OD_COUNTER_BEGIN_PLAN
        val counterEnd = OD_COUNTER_END_ACTUAL ?: OD_COUNTER_END_PLAN
        // With no value for either end, the result is " до ", not an empty string.
        return "${counterBegin?.dbDateFormatTo("HH:mm") ?: ""} до ${counterEnd?.dbDateFormatTo("HH:mm") ?: ""}"
    }

    fun boarding(): String {
        // Uses the same actual-over-plan fallback per end as registration().
        val boardingBegin = OD_BOARDING_BEGIN_ACTUAL ?: OD_BOARDING_BEGIN_PLAN
        val boardingEnd = OD_BOARDING_END_ACTUAL ?: OD_BOARDING_END_PLAN
        return "${boardingBegin?.dbDateFormatTo("HH:mm") ?: ""} до ${boardingEnd?.dbDateFormatTo("HH:mm") ?: ""}"
    }

    fun status(): SpannableString {
        val statusAsObject = OD_STATUS_RU
        // Only a String status is shown as is; any other non-null type is treated like null and
        // falls through to the time-based status.
        if (statusAsObject != null && statusAsObject is String) {
            val statusAsSpannableString = SpannableString(statusAsObject)
            // Lower-casing with Locale.ROOT lets case variants of the delayed status match. Every
            // other text is returned without a colour span.
            val color = when (statusAsObject.lowercase(Locale.ROOT)) {
                "задержан" -> Color.RED
                else -> null
            }
            color?.let {
                statusAsSpannableString.setSpan(ForegroundColorSpan(it), 0, statusAsObject.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return statusAsSpannableString
        } else {
            val offBlock = OD_OFFBLOCK
            val boardingEnd = OD_BOARDING_END_ACTUAL
            val boardingBegin = OD_BOARDING_BEGIN_ACTUAL
            val counterBegin = OD_COUNTER_BEGIN_ACTUAL
            // The checks run from the latest stage to the earliest, so the first actual time
            // already in the past wins. For example, a past off-block time hides a past boarding
            // end. Only actual times are used here, never planned ones.
            val result: String? = when {
                offBlock != null && offBlock.toDate().before(Date()) -> MainApplication.applicationResources().getString(R.string.title_boarding_offblock)
                boardingEnd != null && boardingEnd.toDate().before(Date()) -> MainApplication.applicationResources().getString(R.string.title_boarding_ended)
                boardingBegin != null && boardingBegin.toDate().before(Date()) -> MainApplication.applicationResources().getString(R.string.title_boarding_in_progress)
                // This branch returns directly because `result` is a plain String and would lose
                // the green span.
                counterBegin != null && counterBegin.toDate().before(Date()) -> {
                    val ret = SpannableString(MainApplication.applicationResources().getString(R.string.title_counter_in_progress))
                    ret.setSpan(ForegroundColorSpan(MainApplication.applicationContext().resources.getColor(R.color.green, null)), 0, ret.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    return ret
                }
                else -> null
            }
            if (result != null) return SpannableString(result)
        }
        // Reached when no actual time has passed yet or all of them are null.
        return SpannableString("")
    }

}
