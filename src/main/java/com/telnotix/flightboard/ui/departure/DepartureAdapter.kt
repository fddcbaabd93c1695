/*
 * Binds a fixed list of departures to RecyclerView rows built from item_departure and forwards row
 * clicks to the activity. Each created ViewHolder looks up its six text views once;
 * onBindViewHolder copies one flight's values into them and sets a click handler for that flight.
 */
package com.telnotix.flightboard.ui.departure

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telnotix.flightboard.MainActivity
import com.telnotix.flightboard.R
import com.telnotix.flightboard.flight.Departure

/**
 * Nothing in this class replaces the list after construction, so showing new data takes a new
 * adapter.
 */
class DepartureAdapter(
    private var flights: List<Departure>,
    private var listener: MainActivity
) : RecyclerView.Adapter<DepartureAdapter.ViewHolder>() {

    interface DepartureListItemClickListener {
        // используя clickedFlight можно открывать BottomSheetFragment
        fun onDepartureListItemClick(clickedFlight: Departure)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_departure, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return flights.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dep = flights[position]
        holder.city.text = dep.city()
        holder.company.text = dep.company()
        holder.time.text = dep.departureHHmm()
        holder.flightNum.text = dep.number()
        holder.status.text = dep.status()
        holder.plane.text = dep.plane()
        // Set again on every bind because holders are reused; the lambda captures this position's
        // flight, so a click reports the flight last bound to that row.
        holder.rootView.setOnClickListener { listener.onDepartureListItemClick(dep) }
    }

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        val rootView = view
        val city: TextView = view.findViewById(R.id.city)
        val company: TextView = view.findViewById(R.id.company)
        val time: TextView = view.findViewById(R.id.time)
        val flightNum: TextView = view.findViewById(R.id.flightNum)
        val status: TextView = view.findViewById(R.id.status)
        val plane: TextView = view.findViewById(R.id.plane)
    }
}
