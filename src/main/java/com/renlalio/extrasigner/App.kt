/*
 * Builds the app-wide dependency graph at startup from server settings stored in Prefs, then
 * applies the stored night-mode choice; any Context reaches the graph through injector.
 */
package com.renlalio.extrasigner

import android.app.Application
import android.content.Context

import androidx.appcompat.app.AppCompatDelegate

import com.renlalio.extrasigner.data.Prefs
import com.renlalio.extrasigner.di.ApiModule
import com.renlalio.extrasigner.di.AppComponent
import com.renlalio.extrasigner.di.AppModule
import com.renlalio.extrasigner.di.DaggerAppComponent

class App : Application() {
    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()

        val prefs = Prefs(this)

        // Server URL, username and password are read from Prefs only here, when the graph is
        // built.
        appComponent = DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .apiModule(
                ApiModule(
                    baseUrl = prefs.serverUrl,
                    username = prefs.username,
                    password = prefs.password
                )
            )
            .build()


        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Only On, Off and Auto are accepted; any other stored value throws and stops startup.
        when (prefs.darkMode) {
            "On" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            "Off" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            "Auto" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_TIME)
            else -> throw IllegalArgumentException()
        }
    }

}

/**
 * Needs onCreate to have assigned appComponent first.
 */
val Context.injector: AppComponent get() = (applicationContext as App).appComponent
