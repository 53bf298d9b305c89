/*
 * Runs once per process, before any activity or service, so LauncherApp.instance, which
 * postToServer reads, and AppPrefs' preferences are both set before any of their callers run.
 */
package com.model.ninecreativelauncfour

import android.app.Application
import android.content.Context

import app.launcher.AppPrefs

/** Gives AppPrefs its preferences when the process starts, since the push service can run before any screen. */
class LauncherApp : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        AppPrefs.preferences = getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    }

    companion object {
        lateinit var instance: LauncherApp
    }
}
