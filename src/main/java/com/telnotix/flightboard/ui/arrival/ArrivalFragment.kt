/*
 * Shows arrivals for one period, and sets the action bar title and subtitle to match that period.
 * onCreateView gets the ViewModel and sets up the list and its scroll listener. It then registers
 * the observers and calls updateFlights, so the loaded data reaches observers that already exist.
 * Each flights update sorts the list, swaps in a new adapter, scrolls to the next arrival and sets
 * the titles. binding may only be used between onCreateView and onDestroyView.
 */
package com.telnotix.flightboard.ui.arrival

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telnotix.flightboard.MainActivity
import com.telnotix.flightboard.R
import com.telnotix.flightboard.dayAfterTomorrow
import com.telnotix.flightboard.dbDateFormatTo
import com.telnotix.flightboard.databinding.FragmentArrivalBinding
import com.telnotix.flightboard.flight.Arrival
import com.telnotix.flightboard.today
import com.telnotix.flightboard.tomorrow
import com.telnotix.flightboard.toDate
import com.telnotix.flightboard.yesterday
import java.util.Date

class ArrivalFragment : Fragment() {

    /**
     * Set in onCreateView, so calling updateFlights before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var arrivalViewModel: ArrivalViewModel
    private var _binding: FragmentArrivalBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    private lateinit var recyclerView: RecyclerView

    /**
     * Sorted copy of the latest list, the same one given to the adapter, so the scroll listener
     * can map a position to its flight.
     */
    var flights: List<Arrival> = emptyList()
    /**
     * Filled by the cities observer and may hold duplicates; getCities removes them.
     */
    private val cities = ArrayList<String>()

    /**
     * The period string goes to the ViewModel as it is, and its result comes back through the
     * flights observer. The default "when=0" matches the today branch below.
     */
    fun updateFlights(period: String = "when=0") {
        arrivalViewModel.loadFlights(period)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arrivalViewModel = ViewModelProvider(this).get(ArrivalViewModel::class.java)

        _binding = FragmentArrivalBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // Throws ClassCastException if the host activity is not MainActivity.
        val mainActivity = activity as MainActivity
        mainActivity.resetMenuItems()

        recyclerView = binding.arrivalRv

        val manager = LinearLayoutManager(getActivity())
        recyclerView.setLayoutManager(manager)

        // Shows the hour of the first visible flight while scrolling
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                var pos = manager.findFirstVisibleItemPosition()
                // Skips -1 (nothing shown, e.g. an empty list) and positions past the current list,
                // which can be shorter than the old one while a new list is being shown.
                if (pos >= 0 && pos < flights.size) {
                    // Formats only the hour, so a flight at 14:35 shows "14:00".
                    binding.hoursTextView.text = "${flights[pos].OA_STA?.dbDateFormatTo("HH")}:00"
                }
            }
        }

        recyclerView.addOnScrollListener(scrollListener)

        // Observers are tied to viewLifecycleOwner, so they stop once onDestroyView has cleared
        // binding.
        arrivalViewModel.cities.observe(viewLifecycleOwner, Observer { list ->
            cities.clear()
            cities.addAll(list)
        })
        arrivalViewModel.flights.observe(viewLifecycleOwner, Observer { list ->

            flights = list.sortedBy {
                it.OA_STA
            }

            recyclerView.adapter = ArrivalAdapter(flights)
            recyclerView.adapter?.notifyDataSetChanged()

            // Scroll to the first flight that has not arrived yet; one with no time is not counted
            var nearFlightIndex = flights.indexOfFirst {
                it.OA_STA?.toDate()?.after(Date()) == true
            }

            // Uses > 0 because index 0 is already at the top, and -1 (no later flight) leaves the
            // position alone. With flights at 08:00, 10:00 and 12:00 and the time now 11:00, index
            // 2 is scrolled to the top.
            if (nearFlightIndex > 0) {
                manager.scrollToPositionWithOffset(nearFlightIndex, 0)
            }

            var periodTitle = ""
            var periodSubtitle = ""

            // The checks use contains and run in this order, so a period holding both "when=0" and
            // "col=" gets the today title. If nothing matches, both strings stay empty.
            if (arrivalViewModel.period.contains("when=-1")) {
                periodTitle = resources.getString(R.string.title_yesterday)
                periodSubtitle = yesterday("d MMMM")
            } else if (arrivalViewModel.period.contains("when=0")) {
                periodTitle = resources.getString(R.string.title_today)
                periodSubtitle = today("d MMMM")
            } else if (arrivalViewModel.period.contains("col=")) {
                periodTitle = resources.getString(R.string.title_today_nearest)
                periodSubtitle = today("d MMMM")
            } else if (arrivalViewModel.period.contains("when=1")) {
                periodTitle = resources.getString(R.string.title_tomorrow)
                periodSubtitle = tomorrow("d MMMM")
            } else if (arrivalViewModel.period.contains("when=2")) {
                periodTitle = resources.getString(R.string.title_day_after_tomorrow)
                periodSubtitle = dayAfterTomorrow("d MMMM")
            }

            with(activity as AppCompatActivity) {
                val actionBar = supportActionBar
                // Builds "<arrival title> <period title>", with the period part in lowercase; an
                // empty period leaves a trailing space.
                actionBar?.title = "${
                    this@ArrivalFragment.resources.getString(R.string.title_arrival)
                } ${periodTitle.lowercase()}"
                actionBar?.subtitle = periodSubtitle.lowercase()
            }

        })

        // Loads today's arrivals.
        updateFlights()

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept in memory.
        _binding = null
    }

    /**
     * Returns a new list on each call, without duplicates and in natural string order.
     */
    fun getCities(): List<String> {
        return cities.distinct().sorted()
    }
}
