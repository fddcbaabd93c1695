package com.telnotix.flightboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start, run by start.sh: Robolectric, the app's host here, launches MainActivity as Android
 * does; the main looper runs until the departures board has loaded from the flight API that
 * "flightboard.baseUrl" names. The action bar and the rows on screen are printed and the window is
 * drawn to target/flightboard.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val board = activity.findViewById<RecyclerView>(R.id.departureRv)
        val end = System.currentTimeMillis() + 15_000
        do {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        } while (board.childCount == 0 && System.currentTimeMillis() < end)

        println(activity.supportActionBar!!.title)
        println(activity.supportActionBar!!.subtitle)
        for (i in 0 until board.childCount) {
            val row = board.getChildAt(i) as ViewGroup
            println((0 until row.childCount).joinToString(" | ") { (row.getChildAt(it) as TextView).text })
        }
        val window = activity.window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        File("target/flightboard.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: target/flightboard.png")
    }
}
