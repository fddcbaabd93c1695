/*
 * Hosts the departure and arrival screens under bottom navigation and drives them from the top
 * menu, a search bar and bottom-sheet dialogs. Each action finds the shown screen as the first
 * child of the primary navigation fragment, then forwards to that fragment's view model or update
 * method. While a filter is active, the top menu replaces the city or search item with cancel.
 * Cancel checks which item is hidden to decide which filter to undo. The chosen day is kept in
 * period and reused by every refresh.
 */
package com.telnotix.flightboard

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telnotix.flightboard.Constants.Companion.APP_LOG
import com.telnotix.flightboard.databinding.ActivityMainBinding
import com.telnotix.flightboard.flight.Departure
import com.telnotix.flightboard.ui.CityAdapter
import com.telnotix.flightboard.ui.arrival.ArrivalFragment
import com.telnotix.flightboard.ui.bottomsheet.FlightDetails
import com.telnotix.flightboard.ui.departure.DepartureAdapter
import com.telnotix.flightboard.ui.departure.DepartureFragment
import com.telnotix.flightboard.ui.departure.DepartureViewModel

class MainActivity : AppCompatActivity(), CityAdapter.CityListItemClickListener, DepartureAdapter.DepartureListItemClickListener {

    private lateinit var binding: ActivityMainBinding
    /**
     * Null until onCreateOptionsMenu runs, so every menu change goes through a safe call and is
     * skipped before then.
     */
    private var topMenu: Menu? = null
    /**
     * Created anew by each showCities call; the city click handler and the arrival search handler
     * dismiss it.
     */
    private var citiesDialog : BottomSheetDialog? = null
    /**
     * Query fragment handed to updateFlights on each refresh; it starts at the today value and is
     * replaced by the day dialog buttons.
     */
    private var period: String = "when=0"
    private lateinit var dvm: DepartureViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dvm = ViewModelProvider(this).get(DepartureViewModel::class.java)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navView: BottomNavigationView = binding.navView
        val navController = findNavController(R.id.nav_host_fragment_activity_main)

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.navigation_departure, R.id.navigation_arrival
            )
        )
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

        binding.searchBar.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Filters on every keystroke, including the empty string when the text is cleared.
            // Returning false leaves default handling to the SearchView. Only the arrival branch
            // also closes a cities dialog, if one was ever created.
            override fun onQueryTextChange(newText: String): Boolean {
                Log.d(APP_LOG, "TEXT " + newText)
                val navHostFragment = supportFragmentManager.primaryNavigationFragment
                // Requires the primary navigation fragment to exist and to have at least one
                // child; otherwise this line throws. refresh, showCities, onCityListItemClick and
                // resetList use the same lookup.
                val fragment = navHostFragment!!.childFragmentManager.fragments[0]
                if (fragment is DepartureFragment) {
                    fragment.departureViewModel.filterByFlightNum(newText)
                } else if (fragment is ArrivalFragment) {
                    fragment.arrivalViewModel.filterByFlightNum(newText)

                    if (citiesDialog!=null) citiesDialog!!.dismiss()
                }
                return false
            }
        })

        // Closing the bar hides it, clears the query, drops the list filter and restores the menu;
        // returning false keeps the SearchView's own close behaviour.
        binding.searchBar.setOnCloseListener {
            resetSearchBar()
            false
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        Log.d(APP_LOG, "onCreateOptionsMenu")

        menuInflater.inflate(R.menu.top_menu, menu)
        this.topMenu = menu
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // City and search each hide themselves and show cancel, which marks the filter as
            // active for the cancel branch.
            R.id.city -> {
                topMenu?.let {
                    it.findItem(R.id.cancel).isVisible = true
                    item.isVisible = false
                }
                showCities()
            }
            R.id.cancel -> {
                topMenu?.let {
                    // If both city and search were opened, both items are hidden and both resets
                    // run; each reset ends in the same view model resetFilter.
                    if (!it.findItem(R.id.city).isVisible) { resetCityFilter() }
                    if (!it.findItem(R.id.search).isVisible) { resetSearchBar() }
                }
            }
            R.id.calendar -> {
                showDays()
            }
            R.id.refresh -> {
                refresh()
            }
            R.id.search -> {
                topMenu?.let {
                    it.findItem(R.id.cancel).isVisible = true
                    item.isVisible = false
                }
                showSearchBar()
            }
        }
        // The result comes from the superclass, not true, even for the items handled above.
        return super.onOptionsItemSelected(item)
    }

    private fun refresh() {
        Log.d(APP_LOG, "refresh")
        val navHostFragment = supportFragmentManager.primaryNavigationFragment
        val fragment = navHostFragment!!.childFragmentManager.fragments[0]
        if (fragment is DepartureFragment) {
            // Reloads with the stored period, then restores the idle menu; this method does not
            // call resetList.
            fragment.updateFlights(period)
        } else if (fragment is ArrivalFragment) {
            fragment.updateFlights(period)
        }
        resetMenuItems()
    }

    private fun showSearchBar() {
        binding.searchBar.apply {
            requestFocus()
            this.setIconified(false)
            // Works as a toggle, so a visible bar is hidden. A bar in the INVISIBLE state matches
            // neither branch and stays as it is.
            when (this.visibility) {
                View.VISIBLE -> this.visibility = View.GONE
                View.GONE -> this.visibility = View.VISIBLE
            }
        }
    }

    private fun showDays() {
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_days, null)
        view.apply {
            // Each day button stores its period before calling refresh, so this reload and every
            // later one use the new day, and then closes the sheet.
            findViewById<Button>(R.id.yesterday_button).setOnClickListener { period="when=-1"; refresh(); dialog.dismiss() }
            findViewById<Button>(R.id.today_button).setOnClickListener { period="when=0"; refresh(); dialog.dismiss() }
            findViewById<Button>(R.id.today_nearest_button).setOnClickListener { period="col=30"; refresh(); dialog.dismiss() }
            findViewById<Button>(R.id.tomorrow_button).setOnClickListener { period="when=1"; refresh(); dialog.dismiss() }
            findViewById<Button>(R.id.day_after_tomorrow_button).setOnClickListener { period="when=2"; refresh(); dialog.dismiss() }

            // Plain dismissal keeps the current period and does not reload.
            findViewById<Button>(R.id.dismiss_button).setOnClickListener { dialog.dismiss() }
        }

        dialog.setCancelable(true)
        dialog.setContentView(view)
        dialog.show()
    }

    private fun showCities() {
        // Overwrites any earlier dialog reference; the field is not cleared on dismissal, so later
        // dismiss calls act on the latest dialog.
        citiesDialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_dialog_cities, null)
        citiesDialog!!.setCancelable(true)
        citiesDialog!!.setContentView(view)

        view.findViewById<Button>(R.id.dismiss_button).setOnClickListener {
            // Closing without choosing a city restores the menu but leaves any earlier city filter
            // in the view model.
            resetMenuItems()
            citiesDialog!!.dismiss()
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.cityRv)
        recyclerView.layoutManager = LinearLayoutManager(this)

        val navHostFragment = supportFragmentManager.primaryNavigationFragment
        val fragment = navHostFragment!!.childFragmentManager.fragments[0]
        // This activity is passed as the click listener, so a tap reaches onCityListItemClick. If
        // the child is neither fragment type, no adapter is set and the list stays empty.
        if (fragment is DepartureFragment) {
            recyclerView.adapter = CityAdapter(fragment.getCities(), this)
        } else if (fragment is ArrivalFragment) {
            recyclerView.adapter = CityAdapter(fragment.getCities(), this)
        }

        citiesDialog!!.show()
    }

    /**
     * Reached only from the cities dialog's list, so citiesDialog is already set. Cancel stays
     * visible because the city item was hidden when the dialog opened.
     */
    override fun onCityListItemClick(clickedCity: String) {
        val navHostFragment = supportFragmentManager.primaryNavigationFragment
        val fragment = navHostFragment!!.childFragmentManager.fragments[0]
        if (fragment is DepartureFragment) {
            fragment.departureViewModel.filterByCity(clickedCity)
            citiesDialog!!.dismiss()
        } else if (fragment is ArrivalFragment) {
            fragment.arrivalViewModel.filterByCity(clickedCity)
            citiesDialog!!.dismiss()
        }
    }

    /**
     * Idle menu state, with city and search shown and cancel hidden; it is applied after every
     * reset, refresh and dialog dismissal.
     */
    fun resetMenuItems() {
        topMenu?.let {
            it.findItem(R.id.city).isVisible = true
            it.findItem(R.id.search).isVisible = true
            it.findItem(R.id.cancel).isVisible = false
        }
    }

    private fun resetSearchBar() {
        // Order: the bar loses focus and hides, the query is emptied without submitting, then the
        // menu and the list filter are reset.
        binding.searchBar.clearFocus()
        binding.searchBar.visibility = View.GONE
        binding.searchBar.setQuery("", false)
        resetMenuItems()
        resetList()
    }

    fun resetCityFilter() {
        resetMenuItems()
        resetList()
    }

    private fun resetList() {
        val navHostFragment = supportFragmentManager.primaryNavigationFragment
        val fragment = navHostFragment!!.childFragmentManager.fragments[0]
        if (fragment is DepartureFragment) {
            fragment.departureViewModel.resetFilter()
        } else if (fragment is ArrivalFragment) {
            fragment.arrivalViewModel.resetFilter()
        }
    }

    override fun onDepartureListItemClick(clickedFlight: Departure) {
        // Details open as a bottom-sheet fragment on the activity's fragment manager, under the
        // FlightDetails.TAG tag.
        val bottomSheetFragment = FlightDetails(clickedFlight)
        bottomSheetFragment.show(supportFragmentManager, FlightDetails.TAG)
    }

}
