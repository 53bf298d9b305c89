/*
 * Every member reads preferences, so a call made before LauncherApp assigns it throws
 * UninitializedPropertyAccessException. Each putValue writes one key with apply, which returns at
 * once and saves to disk in the background.
 */
package app.launcher

import android.content.SharedPreferences

/** The app's SharedPreferences, given by LauncherApp when the process starts. */
object AppPrefs {
    val instance: AppPrefs get() = this

    lateinit var preferences: SharedPreferences

    fun putValue(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun putValue(key: String, value: String) = preferences.edit().putString(key, value).apply()

    /** The stored "udid", or "" when none is stored. */
    fun getUdid(): String = preferences.getString("udid", null).orEmpty()
}
