/*
 * Checks both branches of HomeActivity's first-launch test. With fresh preferences, the fragment
 * must start WpIconSelectorActivity and remove itself. With not_first_launch set, nothing starts.
 */
package com.model.ninecreativelauncfour.activity

import android.os.Looper
import app.launcher.AppPrefs
import com.model.ninecreativelauncfour.activity.wpIcon.WpIconSelectorActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /**
     * Idling runs work still queued on the main thread, such as the fragment's start and pop,
     * before the asserts.
     */
    private fun launchHome() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun firstLaunchOpensTheSelectorThroughTheFragmentAndEmptiesTheBackStack() {
        val home = launchHome()
        assertEquals(WpIconSelectorActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        assertEquals(0, home.supportFragmentManager.backStackEntryCount)
        assertTrue(home.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun onceSetUpTheHomeScreenOpensNothing() {
        // Robolectric gives each test a fresh application and preferences, so this flag does not
        // reach the other test.
        AppPrefs.putValue("not_first_launch", true)
        assertNull(shadowOf(launchHome()).nextStartedActivity)
    }
}
