package com.telnotix.flightboard

class Constants {

    companion object {

        const val BASE_URL: String = "https://pulkovoairport.ru/api/"

        /**
         * Trailing slash lets relative endpoint paths resolve under api/ rather than replacing it.
         */
        const val APP_LOG : String = "APP_LOG"

        const val PREFS_NAME="com.telnotix.flightboard"
    }
}
