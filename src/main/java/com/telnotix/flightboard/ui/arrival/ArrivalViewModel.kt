/*
 * Fetches arrival flights through XBRequester, keeps the parsed list as an unfiltered cache and
 * publishes it, or a filtered view of it, through LiveData. loadFlights starts a request and this
 * class receives the reply as the requester's callback. receivedData fills the cache and the city
 * list, and the filter methods and resetFilter then work only on that cache, without another
 * request.
 */
package com.telnotix.flightboard.ui.arrival

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.telnotix.flightboard.Constants.Companion.APP_LOG
import com.telnotix.flightboard.XBRequester
import com.telnotix.flightboard.flight.Arrival

class ArrivalViewModel : ViewModel(), XBRequester.XBRequesterResponse {

    /**
     * Last successfully parsed list; each filter starts from it, so filters never stack.
     */
    private var results: List<Arrival> = emptyList()
    val flights = MutableLiveData<List<Arrival>>().apply { value = emptyList() }
    val cities = MutableLiveData<List<String>>().apply { value = emptyList() }
    var period = "when=0"

    fun loadFlights(
        period: String = "when=0"
    ) {
        // Empties the visible list at once so the previous period's flights are not shown while
        // the request runs; after a network error it stays empty.
        flights.postValue(emptyList())
        this.period = period
        XBRequester(this).getData("", "type=arrival&${period}")
    }

    override fun networkError() {
        Log.d(APP_LOG, "networkError")
    }

    override fun receivedData(jsonString: String) {
        val type = object : TypeToken<List<Arrival>>() {}.type
        try {
            results = Gson().fromJson(jsonString, type)
            Log.d(APP_LOG, "receivedData")
            flights.postValue(results)
            val citiesList = arrayListOf<String>()
            // Flights without a city name are skipped; repeated cities are kept, one entry per
            // flight.
            results.forEach { flight -> flight.OA_RAP_PREVIOUS_NAME_RU?.let { citiesList.add(it) } }
            cities.postValue(citiesList)
        } catch (e: JsonParseException) {
            Log.d(APP_LOG, e.localizedMessage)
        }
    }

    fun filterByCity(city: String) {
        val filteredResults = results.filter { it.OA_RAP_PREVIOUS_NAME_RU == city }
        flights.postValue(filteredResults)

    }

    fun filterByFlightNum(flight: String) {
        val filteredResults = results.filter { it.OA_FLIGHT_NUMBER.contains(flight) }
        flights.postValue(filteredResults)
    }

    fun resetFilter() {
        flights.postValue(results)
    }
}
