/*
 * Holds the API base address, the log tag and the shared-preferences file name.
 */
package com.telnotix.flightboard

class Constants {

    companion object {

        const val BASE_URL: String = "https://pulkovoairport.ru/api/"

        const val APP_LOG : String = "APP_LOG"

        const val PREFS_NAME="com.telnotix.flightboard"
    }
}
