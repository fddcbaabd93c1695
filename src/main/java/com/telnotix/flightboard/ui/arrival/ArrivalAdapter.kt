/*
 * Shows a list of Arrival records in a RecyclerView, one item_arrival row per record. ViewHolder
 * looks up the six TextViews of a row once, and onBindViewHolder fills them from the record at
 * that position. The list comes only through the constructor, so new data needs a new adapter.
 */
package com.telnotix.flightboard.ui.arrival

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telnotix.flightboard.R
import com.telnotix.flightboard.flight.Arrival

class ArrivalAdapter(private var flights: List<Arrival>) :
    RecyclerView.Adapter<ArrivalAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches rows itself; passing the parent
        // still lets the row's layout params apply.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_arrival, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = flights.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val flight = flights[position]
        holder.city.text = flight.city()
        holder.company.text = flight.company()
        holder.time.text = flight.time()
        holder.flightNum.text = flight.number()
        holder.status.text = flight.status()
        holder.plane.text = flight.plane()
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val rootView = view
        val city: TextView = view.findViewById(R.id.city)
        val company: TextView = view.findViewById(R.id.company)
        val time: TextView = view.findViewById(R.id.time)
        val flightNum: TextView = view.findViewById(R.id.flightNum)
        val status: TextView = view.findViewById(R.id.status)
        val plane: TextView = view.findViewById(R.id.plane)

    }
}
