/*
 * Shows city names in a RecyclerView and hands the tapped city to the activity given at
 * construction. Each row is inflated from item_city. Its holder keeps the root view and the city
 * TextView, so binding only sets the text and a click handler.
 */
package com.telnotix.flightboard.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telnotix.flightboard.MainActivity
import com.telnotix.flightboard.R

class CityAdapter(private var cities: List<String>, private var listener: MainActivity) :
    RecyclerView.Adapter<CityAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_city, parent, false)
        return ViewHolder(view)
    }

    interface CityListItemClickListener {
        fun onCityListItemClick(clickedCity: String)
    }

    override fun getItemCount() = cities.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val city = cities[position]
        holder.city.text = city
        // The lambda captures the city string rather than the position, so a tap reports the city
        // that was bound at that time.
        holder.rootView.setOnClickListener { listener.onCityListItemClick(city) }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        private val view: View
        val rootView: View
        val city: TextView

        init {
            this.view = view
            rootView = view
            // item_city must hold a TextView with id city, otherwise this lookup throws when the
            // holder is created.
            city = view.findViewById(R.id.city)
        }

    }

}
