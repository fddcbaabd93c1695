/*
 * Checks the texts and colors that Departure and Arrival produce from records read the way the
 * view models read them: a map is turned into JSON and parsed by Gson, so the API's field names
 * are what gets tested. The fixed times t1 and t2 check formatting. Status stages use times
 * relative to now, because which stage applies depends on which actual times are already past.
 */
package com.telnotix.flightboard.flight

import android.graphics.Color
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.google.gson.Gson
import com.telnotix.flightboard.MainApplication
import com.telnotix.flightboard.R
import com.telnotix.flightboard.TestServer.Companion.at
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Departure's and Arrival's texts, read from JSON as the view models read them. */
@RunWith(RobolectricTestRunner::class)
class FlightTest {

    /**
     * Keys that are not given are missing from the JSON, and values need not be strings, which
     * lets the tests feed a status of the wrong type.
     */
    private fun departure(vararg fields: Pair<String, Any?>) = Gson().fromJson(Gson().toJson(mapOf(*fields)), Departure::class.java)
    private fun arrival(vararg fields: Pair<String, Any?>) = Gson().fromJson(Gson().toJson(mapOf(*fields)), Arrival::class.java)
    private fun color(text: Spanned) = text.getSpans(0, text.length, ForegroundColorSpan::class.java).lastOrNull()?.foregroundColor
    /**
     * Read from the running application's resources on each use.
     */
    private val green get() = MainApplication.applicationContext().getColor(R.color.green)
    private val t1 = "2026-12-16T14:05:00.000"
    private val t2 = "2026-12-16T14:40:00.000"

    @Test
    fun timeIsOneTimeOrScheduledThenEstimatedAndBlankWhenMissing() {
        assertEquals("14:05", departure("OD_STD" to t1, "OD_ETD" to t1).departureHHmm())
        assertEquals("14:05 → 14:40", departure("OD_STD" to t1, "OD_ETD" to t2).departureHHmm())
        assertEquals("", departure("OD_STD" to t1).departureHHmm())
        assertEquals("14:05", arrival("OA_STA" to t1, "OA_ETA" to t1).time())
        assertEquals("14:05 → 14:40", arrival("OA_STA" to t1, "OA_ETA" to t2).time())
        assertEquals("", arrival("OA_ETA" to t2).time())
    }

    @Test
    fun checkInAndBoardingTakeTheActualTimeOverThePlanAndAreBlankWithNeither() {
        val flight = departure("OD_COUNTER_BEGIN_PLAN" to t1, "OD_COUNTER_BEGIN_ACTUAL" to t2, "OD_COUNTER_END_PLAN" to t2)
        // The actual begin (t2) wins over the planned begin (t1), and the end has only a plan
        // (t2), so both sides read 14:40.
        assertEquals("14:40 до 14:40", flight.registration())
        // With no boarding times at all, both sides are empty and only the " до " joiner is left.
        assertEquals(" до ", flight.boarding())
    }

    @Test
    fun departureStatusTextIsRedWhenDelayedElseTheLatestStageAlreadyPast() {
        val delayed = departure("OD_STATUS_RU" to "Задержан").status()
        assertEquals("Задержан" to Color.RED, delayed.toString() to color(delayed))
        assertEquals(null, color(departure("OD_STATUS_RU" to "Регистрация").status()))
        // The status is the number 1, so it is not status text, and check-in began 100 minutes
        // ago. Each listed time is set 5 minutes in the past and each other time 30 minutes ahead;
        // e.g. stage("OD_BOARDING_END_ACTUAL") has boarding ended but not begun.
        fun stage(vararg past: String) = departure("OD_STATUS_RU" to 1, "OD_COUNTER_BEGIN_ACTUAL" to at(-100),
            *arrayOf("OD_BOARDING_BEGIN_ACTUAL", "OD_BOARDING_END_ACTUAL", "OD_OFFBLOCK").map { it to at(if (it in past) -5 else 30) }.toTypedArray()).status()
        val resources = MainApplication.applicationResources()
        // When boarding has begun and off-block has also passed, the off-block title is the one
        // shown.
        assertEquals(resources.getString(R.string.title_boarding_offblock), stage("OD_BOARDING_BEGIN_ACTUAL", "OD_OFFBLOCK").toString())
        assertEquals(resources.getString(R.string.title_boarding_ended), stage("OD_BOARDING_END_ACTUAL").toString())
        assertEquals(resources.getString(R.string.title_boarding_in_progress), stage("OD_BOARDING_BEGIN_ACTUAL").toString())
        val counters = stage()
        assertEquals(resources.getString(R.string.title_counter_in_progress) to green, counters.toString() to color(counters))
        // A check-in start that is still 10 minutes ahead, with no status, gives empty text.
        assertEquals("", departure("OD_COUNTER_BEGIN_ACTUAL" to at(10)).status().toString())
    }

    @Test
    fun arrivalStatusIsRedWhenDelayedGreenWhenNotLaterAndBlankWhenNotText() {
        val late = arrival("OA_STATUS_RU" to "задержан", "OA_STA" to t1, "OA_ETA" to t2).status()
        assertEquals(Color.RED, color(late))
        assertEquals(green, color(arrival("OA_STATUS_RU" to "по расписанию", "OA_STA" to t1, "OA_ETA" to t1).status()))
        // The on-time text stays uncolored when ETA is later than STA.
        assertEquals(null, color(arrival("OA_STATUS_RU" to "по расписанию", "OA_STA" to t1, "OA_ETA" to t2).status()))
        // A status that is a JSON object rather than text gives an empty string.
        assertEquals("", arrival("OA_STATUS_RU" to mapOf("code" to 3), "OA_STA" to t1, "OA_ETA" to t1).status().toString())
    }

    @Test
    fun departureCityShowsADifferentNextStopFirst() {
        assertEquals("Самара ➟ Казань", departure("OD_RAP_DESTINATION_NAME_RU" to "Казань", "OD_RAP_NEXT_NAME_RU" to "Самара").city())
        assertEquals("Казань", departure("OD_RAP_DESTINATION_NAME_RU" to "Казань", "OD_RAP_NEXT_NAME_RU" to "Казань").city())
        assertEquals("Казань", departure("OD_RAP_DESTINATION_NAME_RU" to "Казань").city())
    }
}
