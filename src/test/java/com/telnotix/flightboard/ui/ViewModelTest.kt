/*
 * Runs DepartureViewModel and ArrivalViewModel against a TestServer, or against a port with
 * nothing listening. The replies come on other threads, so each test waits with await, either on a
 * LiveData value or on an APP_LOG message. The tests check the query each model sends, the sorting
 * by scheduled time and the list of cities. They also check that a reply that cannot be parsed, or
 * a failed connection, leaves the flight list empty even after filtering.
 */
package com.telnotix.flightboard.ui

import com.telnotix.flightboard.TestServer
import com.telnotix.flightboard.TestServer.Companion.at
import com.telnotix.flightboard.TestServer.Companion.await
import com.telnotix.flightboard.TestServer.Companion.json
import com.telnotix.flightboard.ui.arrival.ArrivalViewModel
import com.telnotix.flightboard.ui.departure.DepartureViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ViewModelTest {

    @Test
    fun departuresArriveSortedByScheduledTimeWithTheirCities() {
        TestServer {
            json(mapOf("OD_FLIGHT_NUMBER" to "SU 2", "OD_STD" to at(90), "OD_RAP_DESTINATION_NAME_RU" to "Сочи"),
                mapOf("OD_FLIGHT_NUMBER" to "SU 1", "OD_STD" to at(-30), "OD_RAP_DESTINATION_NAME_RU" to "Казань"),
                mapOf("OD_FLIGHT_NUMBER" to "SU 3", "OD_STD" to at(20), "OD_RAP_DESTINATION_NAME_RU" to "Сочи"))
        }.use { server ->
            val model = DepartureViewModel()
            // The model puts its own type before the period it is given.
            model.loadFlights("when=1")
            await { model.cities.value!!.isNotEmpty() }
            assertEquals(listOf("type=departure&when=1"), server.queries)
            // Sorted by STD: -30, 20 and 90 minutes.
            assertEquals(listOf("SU 1", "SU 3", "SU 2"), model.flights.value!!.map { it.number() })
            // Cities follow the sorted flights, and repeats are kept here.
            assertEquals(listOf("Казань", "Сочи", "Сочи"), model.cities.value)
        }
    }

    @Test
    fun aReplyThatIsNotAFlightArrayIsLoggedAndTheBoardStaysEmpty() {
        TestServer { """{"error": "unknown period"}""" }.use { server ->
            val model = ArrivalViewModel()
            model.loadFlights("col=30")
            // Gson reports an object where an array was expected, and its message names
            // BEGIN_ARRAY.
            await { ShadowLog.getLogsForTag("APP_LOG").any { "BEGIN_ARRAY" in it.msg } }
            assertEquals(listOf("type=arrival&col=30"), server.queries)
            // Filtering and resetting an empty board must leave it empty rather than fail.
            model.filterByCity("Сочи")
            model.filterByFlightNum("1")
            model.resetFilter()
            assertTrue(model.flights.value!!.isEmpty())
        }
    }

    @Test
    fun anUnreachableServerReachesNetworkError() {
        // A port that was just released and has no listener, so the request fails to connect.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("flightboard.baseUrl", "http://127.0.0.1:$port/api/")
        try {
            val model = DepartureViewModel()
            model.loadFlights()
            await { ShadowLog.getLogsForTag("APP_LOG").any { it.msg == "networkError" } }
            model.resetFilter()
            assertTrue(model.flights.value!!.isEmpty())
        } finally {
            // Cleared, so that later tests fall back to the default address.
            System.clearProperty("flightboard.baseUrl")
        }
    }
}
