package com.telnotix.flightboard

import android.util.Log
import com.telnotix.flightboard.Constants.Companion.APP_LOG
import java.io.IOException
import java.net.URL

/**
 * Fetches "<BASE_URL><path>?<period>" off the main thread and hands the body to [response]. The
 * system property "flightboard.baseUrl" replaces BASE_URL, e.g. with a server on this machine.
 */
class XBRequester(private val response: XBRequesterResponse) {

    interface XBRequesterResponse {
        fun receivedData(jsonString: String)
        fun networkError()
    }

    fun getData(path: String, period: String) {
        val url = URL(URL(System.getProperty("flightboard.baseUrl", Constants.BASE_URL)), "$path?$period")
        Thread {
            try {
                // An error status makes openStream throw too, so it is reported like no answer.
                val body = url.readText()
                response.receivedData(body)
            } catch (e: IOException) {
                Log.d(APP_LOG, "$url: $e")
                response.networkError()
            }
        }.start()
    }
}
