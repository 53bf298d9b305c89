/*
 * While it is alive, HomeActivity.instance points at this activity, so code without an activity of
 * its own can reach the screen that is up. The not_first_launch flag decides whether creation also
 * starts the setup.
 */
package com.model.ninecreativelauncfour.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.launcher.AppPrefs
import com.model.ninecreativelauncfour.fragment.SettingsWpIconFragment

/**
 * The launcher's home screen. Until the wallpaper setup has completed once, it hosts
 * SettingsWpIconFragment, which opens the selector and pops itself.
 */
class HomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this

        if (!AppPrefs.preferences.getBoolean("not_first_launch", false)) {
            // The fragment is added with no container, so it has no view. Its back-stack entry is
            // the one it pops, and the test expects the stack to be empty afterwards.
            supportFragmentManager.beginTransaction()
                .add(SettingsWpIconFragment(), null)
                .addToBackStack(null)
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so the static field never keeps a destroyed activity alive.
        instance = null
    }

    companion object {
        /** The home screen that is up, or null. */
        var instance: HomeActivity? = null
    }
}
