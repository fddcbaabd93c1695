/*
 * Bottom sheet showing the details of one departure flight. The flight comes from the constructor
 * and is saved into the state bundle as Gson JSON under TAG, so onCreate can restore it when the
 * fragment is rebuilt without that argument. onCreateView then fills the text views from whichever
 * flight is held at that point.
 */
package com.telnotix.flightboard.ui.bottomsheet

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.telnotix.flightboard.Constants.Companion.APP_LOG
import com.telnotix.flightboard.R
import com.telnotix.flightboard.flight.Departure

class FlightDetails(clickedFlight: Departure? = null) : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "FlightDetailsBottomSheet"
    }

    /**
     * While null, every detail view keeps whatever the layout defines.
     */
    var flight: Departure? = clickedFlight

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated with no flight (after a rotation), the sheet takes the one saved below.
        savedInstanceState?.getString(TAG)?.let { flight = Gson().fromJson(it, Departure::class.java) }
        Log.d(APP_LOG, "onCreate")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null flight is written as the JSON text null, which onCreate reads back as null.
        outState.putString(TAG, Gson().toJson(flight))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(APP_LOG, "onCreateView")
        val sheet = inflater.inflate(
            R.layout.bottom_sheet_flight_detais, container, false
        )
        // The layout was inflated without attaching it to container, so this is the inflated
        // layout itself.
        val view = sheet.rootView
        flight?.let {
            view.findViewById<TextView>(R.id.flightNumAndDestination).text =
                it.number() + " " + "в" + " " + it.city()
            view.findViewById<TextView>(R.id.departure).text =
                resources.getString(R.string.title_departure) + " " + it.departureHHmm()
            view.findViewById<TextView>(R.id.company).text = it.company()
            view.findViewById<TextView>(R.id.plane).text = it.plane()
            view.findViewById<TextView>(R.id.registration).text = it.registration()
            view.findViewById<TextView>(R.id.boarding).text = it.boarding()
            view.findViewById<TextView>(R.id.counters).text = it.counters()
            view.findViewById<TextView>(R.id.gate).text = it.gates()
        }

        return view
    }

}
