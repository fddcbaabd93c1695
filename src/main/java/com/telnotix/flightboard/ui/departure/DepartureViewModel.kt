/*
 * Loads departures through XBRequester and exposes them as LiveData. loadFlights clears the list
 * and sends the request, receivedData parses and sorts the JSON reply, and the filter methods
 * re-post subsets of the last parsed list. The filters do nothing until one response has been
 * parsed.
 */
package com.telnotix.flightboard.ui.departure

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.telnotix.flightboard.Constants.Companion.APP_LOG
import com.telnotix.flightboard.XBRequester
import com.telnotix.flightboard.flight.Departure
import com.telnotix.flightboard.toDate

class DepartureViewModel : ViewModel(), XBRequester.XBRequesterResponse {
    /**
     * The query part without the type prefix; the fragment reads it to pick its title.
     */
    var period = "when=0"
    /**
     * Holds the last full parsed list; filters always start from it rather than from the current
     * flights value, so one filter replaces the previous one instead of stacking.
     */
    private lateinit var results: List<Departure>
    val flights = MutableLiveData<List<Departure>>().apply {
         value = listOf()
     }
    val cities = MutableLiveData<List<String>>().apply {
        value = listOf()
    }

     fun loadFlights(period: String = "when=0"){
         flights.postValue(listOf())
         this.period=period
         val type = "type=departure&"
         // With the default period, the request parameter becomes "type=departure&when=0".
         XBRequester(this).getData("",period = type+period)
     }
    override fun receivedData(jsonString: String) {
        val itemType= object : TypeToken<List<Departure>>() {}.type
        try {
            // Ascending by scheduled time, kept so for the filters too. The fragment depends on this
            // order to find the next departure.
            results = Gson().fromJson<List<Departure>>(jsonString, itemType).sortedBy { it.OD_STD?.toDate() }
            flights.postValue(results)
            val citiesList = arrayListOf<String>()
            // Destination names are added in flight order, with nulls skipped and duplicates kept.
            for (flight in results) flight.OD_RAP_DESTINATION_NAME_RU?.let { citiesList.add(it) }
            cities.postValue(citiesList)
        } catch (ex: JsonParseException){
            Log.d(APP_LOG,ex.localizedMessage)
        }

    }

    override fun networkError() {
        Log.d(APP_LOG, "networkError")
    }

    fun filterByCity(city: String) {
        if (this::results.isInitialized) {
            flights.postValue(results.filter {
                // Exact name match against either the final destination or the next stop.
                it.OD_RAP_DESTINATION_NAME_RU == city || it.OD_RAP_NEXT_NAME_RU == city
            })
        }

    }
    fun filterByFlightNum(flight: String) {
        if (this::results.isInitialized) {
            flights.postValue(results.filter {
                // Substring match: "12" selects every flight number containing 12 anywhere.
                it.OD_FLIGHT_NUMBER.contains(flight)
            })
        }

    }

    fun resetFilter() {
        if (this::results.isInitialized) flights.postValue(results)
    }


}
