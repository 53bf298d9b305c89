/*
 * Walks the app one screen at a time, starting from an explicit intent for HomeActivity. Each
 * activity is built and set up, the main looper is idled so that queued work such as fragment
 * transactions finishes, and its class name and all nonempty texts are printed. The next intent is
 * the one that screen started, and the loop ends when it starts nothing or starts an implicit
 * intent with no component.
 */
package com.model.ninecreativelauncfour

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.model.ninecreativelauncfour.activity.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Starts the launcher with Robolectric as its Android host (`mvn -q test -Dtest=LauncherStart`):
 * launches HomeActivity, then each activity that the app starts, and prints the text on each screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LauncherStart {
    @Test
    fun start() {
        var intent: Intent? = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
        while (intent?.component != null) {
            // Loads the class named by the intent. A name that is not an Activity subclass throws
            // ClassCastException.
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            println("[${type.simpleName}]")
            printTexts(activity.window.decorView)
            // Only the first activity the screen started is followed, and any later ones are
            // ignored.
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    /**
     * Depth-first, printing texts in view-tree order.
     */
    private fun printTexts(view: View) {
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
