/*
 * Drives MainActivity under Robolectric the way a user does, against a TestServer that answers any
 * query holding "type=arrival" with `arrivals` and every other query with `departures`. Both lists
 * are built from maps whose times are offsets from now, so the tests hold on any day. Each test
 * starts the activity in start(), which waits for the first departures board. It then acts through
 * the menu, the bottom navigation, dialogs and rows, and checks the queries sent, the titles, the
 * flight order, the row texts and the span colors. Replies arrive on other threads, so each step
 * that loads goes through reload or await, which run the main looper until the board changes.
 */
package com.telnotix.flightboard

import android.graphics.Color
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telnotix.flightboard.TestServer.Companion.at
import com.telnotix.flightboard.TestServer.Companion.await
import com.telnotix.flightboard.TestServer.Companion.json
import com.telnotix.flightboard.ui.arrival.ArrivalFragment
import com.telnotix.flightboard.ui.bottomsheet.FlightDetails
import com.telnotix.flightboard.ui.departure.DepartureFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The jobs, driven through MainActivity as a user does, against a flight API on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Builds one departure record under the API's field names, with times in minutes from now. STD
     * is at minutes and ETD at minutes + late; check-in is planned from 150 to 40 minutes before,
     * and boarding from 35 to 10 minutes before. Example: departure("SU 32", 60, "Сочи", 30) gives
     * an STD an hour ahead and an ETD 90 minutes ahead.
     */
    private fun departure(number: String, minutes: Int, city: String, late: Int = 0, status: String? = null, next: String? = null) = mapOf<String, String?>(
        "OD_FLIGHT_NUMBER" to number, "OD_RAL_NAME_RUS" to "Аэрофлот", "OD_RACT_ICAO_CODE" to "A320",
        "OD_STD" to at(minutes), "OD_ETD" to at(minutes + late), "OD_STATUS_RU" to status,
        "OD_RAP_DESTINATION_NAME_RU" to city, "OD_RAP_NEXT_NAME_RU" to next, "OD_COUNTERS" to "101-104", "OD_GATES" to "D4",
        "OD_COUNTER_BEGIN_PLAN" to at(minutes - 150), "OD_COUNTER_END_PLAN" to at(minutes - 40),
        "OD_BOARDING_BEGIN_PLAN" to at(minutes - 35), "OD_BOARDING_END_PLAN" to at(minutes - 10))

    /**
     * Unlike departure, late is required here, and ETA is STA + late. For example, arrival("SU
     * 11", -60, "Москва", -10, …) gives an STA an hour ago and an ETA 70 minutes ago.
     */
    private fun arrival(number: String, minutes: Int, city: String, late: Int, status: String) = mapOf<String, String?>(
        "OA_FLIGHT_NUMBER" to number, "OA_RAL_NAME_RUS" to "Победа", "OA_RACT_ICAO_CODE" to "B738",
        "OA_STA" to at(minutes), "OA_ETA" to at(minutes + late), "OA_STATUS_RU" to status, "OA_RAP_PREVIOUS_NAME_RU" to city)

    /**
     * Kept in fields so that assertions can read its exact formatted times back through hhmm.
     */
    private val first = departure("SU 10", -200, "Москва")
    private val delayed = departure("SU 32", 60, "Сочи", 30, "задержан")
    /**
     * A var, because the server lambda reads this property on every request, so a test that
     * replaces it (as the no-scheduled-time test does) gets the new list on the next load. The
     * records are in STD order: -200, -100, 60, 150, 240 and 330 minutes.
     */
    private var departures = json(first, departure("DP 22", -100, "Сочи"), delayed,
        departure("S7 41", 150, "Казань", next = "Самара"), departure("SU 52", 240, "Москва"), departure("U6 62", 330, "Екатеринбург"))
    private var arrivals = json(
        arrival("SU 11", -60, "Москва", -10, "по расписанию"), arrival("DP 21", 30, "Сочи", 45, "задержан"),
        arrival("S7 31", 90, "Казань", 0, "по расписанию"))

    /**
     * Declared before controller, so its init sets the base-URL property before the activity sends
     * its first request. JUnit makes a new instance per test, so queries start empty each time.
     */
    private val server = TestServer { if ("type=arrival" in it) arrivals else departures }
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = controller.setup().get()
        // Tests begin only after the initial departures load has laid out rows.
        await { board().childCount > 0 }
    }

    @After
    fun stop() = server.close()

    /**
     * The tab shown is the first child fragment of the primary navigation fragment.
     */
    private fun tab() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0]
    private fun board() = tab().requireView().findViewById<RecyclerView>(if (tab() is DepartureFragment) R.id.departureRv else R.id.arrivalRv)
    /**
     * Reads the fragment's flight list rather than the rows, so flights that are scrolled out of
     * view are counted too.
     */
    private fun numbers() = (tab() as? DepartureFragment)?.flights?.map { it.number() } ?: (tab() as ArrivalFragment).flights.map { it.number() }
    /**
     * Joins the action bar title and subtitle with " / " so that one string can be compared.
     */
    private fun title() = "${activity.supportActionBar!!.title} / ${activity.supportActionBar!!.subtitle}"
    private fun menu() = shadowOf(activity).optionsMenu
    /**
     * Returns those of the given ids whose items are visible, in the order given.
     */
    private fun visible(vararg items: Int) = items.filter { menu().findItem(it).isVisible }

    /** Runs [action], then the looper until the board shows a new, non-empty list. */
    private fun reload(action: () -> Unit) {
        // Holding the old adapter lets the wait below tell a fresh list from the one already
        // shown.
        val old = board().adapter
        action()
        // An action that keeps the same adapter in place never meets this condition, and await
        // fails with "timed out" after 60 seconds.
        await { board().adapter !== old && board().adapter!!.itemCount > 0 && board().childCount > 0 }
    }

    private fun tap(item: Int) = menu().performIdentifierAction(item, 0)

    /**
     * Assumes that each row's children are all TextViews, in the column order city, company, time,
     * number, status, plane. A row that is not laid out gives null, and the !! throws.
     */
    private fun rowTexts(row: Int) = (board().findViewHolderForAdapterPosition(row)!!.itemView as ViewGroup)
        .let { r -> (0 until r.childCount).map { (r.getChildAt(it) as TextView).text } }

    /**
     * Gives the color of the last foreground span, or null when the text carries none.
     */
    private fun color(text: CharSequence) = (text as Spanned).getSpans(0, text.length, ForegroundColorSpan::class.java).lastOrNull()?.foregroundColor

    /**
     * Characters 11 to 15 of "yyyy-MM-dd'T'HH:mm…" are HH:mm, e.g. "2026-12-16T14:05:00.000" gives
     * "14:05".
     */
    private fun hhmm(time: String?) = time!!.substring(11, 16)

    /**
     * Clicks a day button in the newest dialog, the calendar sheet, and waits for the board to
     * reload.
     */
    private fun chooseDay(button: Int) = reload { ShadowDialog.getLatestDialog().findViewById<View>(button).performClick() }

    @Test
    fun startOpensTodaysDeparturesScrolledToTheNextFlight() {
        assertEquals(listOf("type=departure&when=0"), server.queries)
        assertEquals("Вылет сегодня / ${today("d MMMM").lowercase()}", title())
        assertEquals(listOf("SU 10", "DP 22", "SU 32", "S7 41", "SU 52", "U6 62"), numbers())
        // Position 2 is SU 32, the first record whose STD is still ahead (60 minutes); the two
        // before it left 200 and 100 minutes ago.
        assertEquals(2, (board().layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        // STD and ETD differ by the 30 minutes of delay, so the row shows both times.
        val time = "${hhmm(delayed["OD_STD"])} → ${hhmm(delayed["OD_ETD"])}"
        val row = rowTexts(2)
        assertEquals(listOf("Сочи", "Аэрофлот", time, "SU 32", "задержан", "A320"), row.map { it.toString() })
        assertEquals(Color.RED, color(row[4]))
        // S7 41 has a next stop that differs from its destination, so its city column puts the
        // next stop first.
        assertEquals("Самара ➟ Казань", rowTexts(3)[0].toString())
    }

    @Test
    fun bottomNavigationSwitchesToArrivals() {
        reload { activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_arrival }
        assertEquals("type=arrival&when=0", server.queries.last())
        assertEquals("Прилёт сегодня / ${today("d MMMM").lowercase()}", title())
        assertEquals(listOf("SU 11", "DP 21", "S7 31"), numbers())
        // DP 21 is delayed and shows red, while S7 31 is on time with no lateness and shows green.
        assertEquals(Color.RED, color(rowTexts(1)[4]))
        assertEquals(activity.getColor(R.color.green), color(rowTexts(2)[4]))
    }

    @Test
    fun choosingADayReloadsTheVisibleTabForIt() {
        tap(R.id.calendar)
        // Taken before the day is chosen, so that the test can check that this same sheet closes.
        val sheet = ShadowDialog.getLatestDialog()
        chooseDay(R.id.tomorrow_button)
        assertEquals("type=departure&when=1", server.queries.last())
        assertEquals("Вылет завтра / ${tomorrow("d MMMM").lowercase()}", title())
        assertFalse(sheet.isShowing)
    }

    @Test
    fun refreshReloadsTheLastChosenPeriodAndRestoresTheMenu() {
        reload { activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_arrival }
        tap(R.id.calendar)
        chooseDay(R.id.day_after_tomorrow_button)
        tap(R.id.search)
        reload { tap(R.id.refresh) }
        // Refresh repeats the query of the period last chosen rather than falling back to today,
        // and it closes the search mode that was open.
        assertEquals(listOf("type=arrival&when=2", "type=arrival&when=2"), server.queries.takeLast(2))
        assertEquals(listOf(R.id.city, R.id.search), visible(R.id.city, R.id.search, R.id.cancel))
    }

    @Test
    fun cityFilterShowsThatCitysFlightsUntilCancel() {
        tap(R.id.city)
        // While the city picker is open, the menu swaps the city item for search and cancel.
        assertEquals(listOf(R.id.search, R.id.cancel), visible(R.id.city, R.id.search, R.id.cancel))
        val cities = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.cityRv)
        // Idling lets the dialog's list lay out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val names = (0 until cities.childCount).map { (cities.getChildAt(it) as TextView).text.toString() }
        // The departures' cities are listed sorted and without repeats: six flights give four
        // names.
        assertEquals(listOf("Екатеринбург", "Казань", "Москва", "Сочи"), names)
        // Child 3 is Сочи, whose flights are DP 22 and SU 32.
        reload { cities.getChildAt(3).performClick() }
        assertEquals(listOf("DP 22", "SU 32"), numbers())
        reload { tap(R.id.cancel) }
        assertEquals(6, numbers().size)
        assertEquals(listOf(R.id.city, R.id.search), visible(R.id.city, R.id.search, R.id.cancel))
    }

    @Test
    fun searchKeepsFlightsWhoseNumberHoldsTheText() {
        tap(R.id.search)
        val bar = activity.findViewById<SearchView>(R.id.search_bar)
        assertEquals(View.VISIBLE, bar.visibility)
        reload { bar.setQuery("2", false) }
        // The query "2" keeps every number that contains a 2 anywhere, so SU 10 and S7 41 drop
        // out.
        assertEquals(listOf("DP 22", "SU 32", "SU 52", "U6 62"), numbers())
        reload { tap(R.id.cancel) }
        assertEquals(6, numbers().size)
        assertEquals(View.GONE, bar.visibility)
        assertEquals("", bar.query.toString())
    }

    @Test
    fun tappingADepartureOpensItsDetailsWhichOutliveARotation() {
        // Row 2 is SU 32, the delayed flight, so the details show two departure times.
        board().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment is looked up by tag on each call, so after the activity is recreated it
        // finds the restored sheet in the new activity's fragment manager.
        fun text(id: Int) = (activity.supportFragmentManager.findFragmentByTag(FlightDetails.TAG) as FlightDetails)
            .requireView().findViewById<TextView>(id).text.toString()
        assertEquals("SU 32 в Сочи", text(R.id.flightNumAndDestination))
        assertEquals("Вылет ${hhmm(delayed["OD_STD"])} → ${hhmm(delayed["OD_ETD"])}", text(R.id.departure))
        assertEquals(listOf("Аэрофлот", "A320", "101-104", "D4"), listOf(text(R.id.company), text(R.id.plane), text(R.id.counters), text(R.id.gate)))
        // With no actual times in the record, check-in and boarding show their plan times.
        assertEquals("${hhmm(delayed["OD_COUNTER_BEGIN_PLAN"])} до ${hhmm(delayed["OD_COUNTER_END_PLAN"])}", text(R.id.registration))
        assertEquals("${hhmm(delayed["OD_BOARDING_BEGIN_PLAN"])} до ${hhmm(delayed["OD_BOARDING_END_PLAN"])}", text(R.id.boarding))
        // recreate() makes a new activity; reassigning it makes text() read the new one.
        activity = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("SU 32 в Сочи", text(R.id.flightNumAndDestination))
    }

    @Test
    fun bothBoardsListFlightsWithNoScheduledTimeFirst() {
        // Without its STD, SU 10 is listed before SU 32 even though it comes after it in the JSON.
        departures = json(delayed, first - "OD_STD")
        reload { tap(R.id.refresh) }
        assertEquals(listOf("SU 10", "SU 32"), numbers())
        // The same check for arrivals: SU 11 loses its OA_STA and moves ahead of DP 21.
        arrivals = json(arrival("DP 21", 30, "Сочи", 45, "задержан"), arrival("SU 11", -60, "Москва", -10, "по расписанию") - "OA_STA")
        reload { activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_arrival }
        assertEquals(listOf("SU 11", "DP 21"), numbers())
    }

    @Test
    fun scrollingShowsTheHourOfTheFirstVisibleFlight() {
        // Scrolling far upward reaches the top, where the first flight left 200 minutes ago; the
        // label shows that flight's hour with ":00".
        board().scrollBy(0, -10_000)
        assertEquals("${hhmm(first["OD_STD"]).take(2)}:00", activity.findViewById<TextView>(R.id.hoursTextView).text.toString())
    }

    @Test
    fun everyPeriodKeyGivesItsTitleOnBothTabs() {
        val days = listOf(R.id.yesterday_button to "вчера / ${yesterday("d MMMM")}", R.id.today_button to "сегодня / ${today("d MMMM")}",
            R.id.today_nearest_button to "ближайшие / ${today("d MMMM")}", R.id.tomorrow_button to "завтра / ${tomorrow("d MMMM")}",
            R.id.day_after_tomorrow_button to "послезавтра / ${dayAfterTomorrow("d MMMM")}")
        for (tab in listOf("Вылет", "Прилёт")) {
            // The arrivals tab is loaded once before its five period choices.
            if (tab == "Прилёт") reload { activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_arrival }
            for ((button, title) in days) {
                tap(R.id.calendar)
                chooseDay(button)
                // Both sides are lowercased, so only the words are compared, not their capitals.
                assertEquals("$tab $title".lowercase(), title().lowercase())
            }
        }
    }
}
