/*
 * Shows the departures board: onCreateView binds the RecyclerView, attaches observers to
 * DepartureViewModel and then requests today's flights through updateFlights. Each flights
 * emission replaces the adapter and stores the list in flights for the scroll listener. It also
 * scrolls to the first flight still ahead of the current time and sets the action bar title and
 * subtitle from the view model's period. Cities arrive through a separate LiveData and are copied
 * into a local list that getCities deduplicates and sorts.
 */
package com.telnotix.flightboard.ui.departure

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telnotix.flightboard.Constants.Companion.APP_LOG
import com.telnotix.flightboard.MainActivity
import com.telnotix.flightboard.R
import com.telnotix.flightboard.dayAfterTomorrow
import com.telnotix.flightboard.dbDateFormatTo
import com.telnotix.flightboard.databinding.FragmentDepartureBinding
import com.telnotix.flightboard.flight.Departure
import com.telnotix.flightboard.today
import com.telnotix.flightboard.toDate
import com.telnotix.flightboard.tomorrow
import com.telnotix.flightboard.yesterday
import java.util.Date
import java.util.Locale

class DepartureFragment : Fragment() {

    lateinit var departureViewModel: DepartureViewModel
    private var _binding: FragmentDepartureBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    private  val cities = ArrayList<String>()
    private lateinit var recyclerView:RecyclerView
    /**
     * Copy of the list the adapter is showing, read by the scroll listener to map the first
     * visible position back to a flight.
     */
    var flights = listOf<Departure>()

    /**
     * Returns a new deduplicated, alphabetically sorted list, so callers never see the duplicates
     * kept in cities; it stays empty until the first cities emission.
     */
    fun getCities():List<String>{
        return cities.distinct().sorted()
    }
    /**
     * The string is handed to the view model unchanged, and the view model keeps it in period,
     * which drives the title logic in the flights observer.
     */
    fun updateFlights(period:String = "when=0"){
        departureViewModel.loadFlights(period)
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        departureViewModel =
                ViewModelProvider(this).get(DepartureViewModel::class.java)

        _binding = FragmentDepartureBinding.inflate(inflater, container, false)
        val root: View = binding.root
        recyclerView = binding.departureRv
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager=layoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val pos = layoutManager.findFirstVisibleItemPosition()
                // The bounds check is needed because the position is -1 when nothing is laid out,
                // and flights can be swapped for a shorter list between scrolls.
                if (pos >= 0 && pos<flights.size) {
                    val hour = flights[pos].OD_STD?.dbDateFormatTo("HH")
                    binding.hoursTextView.text = "$hour:00"
                }

            }
        })
        departureViewModel.cities.observe(viewLifecycleOwner) {
            // Clearing first keeps only the latest emission, since the view model sends the whole
            // destination list each time.
            cities.clear()
            cities.addAll(it)
        }
        departureViewModel.flights.observe(viewLifecycleOwner) {
            // A new adapter is built per emission; the empty list posted by loadFlights also
            // passes through here and blanks the board until data arrives.
            recyclerView.adapter = DepartureAdapter(it,activity as MainActivity)
            recyclerView.adapter?.notifyDataSetChanged()
            flights = it
            //set scroll; a flight with no scheduled time is not counted
            var index=-1
            for (ind in 0 until it.size)
                if (it[ind].OD_STD?.toDate()?.after(Date()) == true) {index=ind; break}
            // An index of 0 or -1 leaves the list where it is; for example, flights at 08:00,
            // 10:00 and 12:00 with the clock at 11:00 give index 2, which is pinned to the top.
            if (index>0) layoutManager.scrollToPositionWithOffset(index,0)


            Log.d(APP_LOG, departureViewModel.period)
            var title=""
            var subtitle=""
            // The checks run in order, so a period holding both "when=0" and "col=" gets the today
            // title; a period matching none leaves title and subtitle empty, and the bar shows
            // only the departure title followed by a space.
            if (departureViewModel.period.contains("when=-1")) {
                title=getString(R.string.title_yesterday)
                subtitle=  yesterday("d MMMM")
            }
            else    if (departureViewModel.period.contains("when=0")) {
                title=getString(R.string.title_today)
                subtitle=  today("d MMMM")
            }
            else  if (departureViewModel.period.contains("col=")) {
                title=getString(R.string.title_today_nearest)
                Log.d(APP_LOG, "contains $title")
                subtitle=  today("d MMMM")
            }

            else     if (departureViewModel.period.contains("when=1")) {
                title=getString(R.string.title_tomorrow)
                subtitle=  tomorrow("d MMMM")
            }
            else      if (departureViewModel.period.contains("when=2")) {
                title=getString(R.string.title_day_after_tomorrow)
                subtitle=  dayAfterTomorrow("d MMMM")
            }
            var screen =activity as AppCompatActivity
            screen.supportActionBar?.title="${getString(R.string.title_departure)} " + title.lowercase(Locale.ROOT)
            screen.supportActionBar?.subtitle=subtitle.lowercase(Locale.ROOT)
        }
        // This runs on every view creation, so coming back to the fragment reloads today's flights
        // even if the view model held another period.
        updateFlights("when=0")

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This releases the binding with the view; using binding after this point throws.
        _binding = null
    }
}
