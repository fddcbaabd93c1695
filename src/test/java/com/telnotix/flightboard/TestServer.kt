package com.telnotix.flightboard

import android.os.Looper
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A flight API on 127.0.0.1 for the tests: records each query and answers it with [answer]. The app
 * is pointed at it through the "flightboard.baseUrl" property until [close].
 */
class TestServer(private val answer: (String) -> String) : AutoCloseable {
    val queries = CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/api/") { exchange ->
            val query = exchange.requestURI.query ?: ""
            queries.add(query)
            val body = answer(query).toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    init {
        System.setProperty("flightboard.baseUrl", "http://127.0.0.1:${server.address.port}/api/")
    }

    override fun close() {
        server.stop(0)
        System.clearProperty("flightboard.baseUrl")
    }

    companion object {
        /** The whole minute [minutes] from now, in the API's pattern. */
        fun at(minutes: Int): String =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:00.000").format(Date(System.currentTimeMillis() + minutes * 60_000L))

        fun json(vararg flights: Map<String, Any?>): String = Gson().toJson(flights)

        /** Runs the main looper until [done] holds; the requests answer on other threads. */
        fun await(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 60_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                check(System.currentTimeMillis() < end) { "timed out" }
                Thread.sleep(20)
            }
        }
    }
}
