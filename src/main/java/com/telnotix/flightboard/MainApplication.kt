/*
 * Keeps a static reference to the running Application, so code without a Context can get the app
 * context and resources through the companion.
 */
package com.telnotix.flightboard

import android.app.Application
import android.content.Context
import android.content.res.Resources

class MainApplication : Application() {

    init {
        // Set at construction, before onCreate; the companion getters throw on the null check if
        // called before that.
        instance = this
    }

    companion object {
          private var instance: MainApplication? = null
          fun applicationContext() : Context {
              return instance!!.applicationContext
          }

          fun applicationResources() : Resources {
              return instance!!.resources
          }
    }

    override fun onCreate() {
        super.onCreate()

        instance!!.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE)
    }

}
