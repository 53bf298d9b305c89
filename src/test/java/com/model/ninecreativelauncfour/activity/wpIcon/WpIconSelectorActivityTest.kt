/*
 * Drives WpIconSelectorActivity through its recycler and apply button on a phone-sized screen, and
 * reads the results back from WallpaperAdapter.items and Robolectric's shadows. The tests cover
 * three cases: selection, applying a picture with no storage permission, and the "Current" entry,
 * which needs permission to load the present wallpaper. A new activity is built before each test,
 * so no selection carries over.
 */
package com.model.ninecreativelauncfour.activity.wpIcon

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.WallpaperManager
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.launcher.AppPrefs
import app.wallpaper.WallpaperAdapter
import com.model.ninecreativelauncfour.R
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class WpIconSelectorActivityTest {
    private lateinit var activity: WpIconSelectorActivity
    private lateinit var recycler: RecyclerView

    @Before
    fun launch() {
        activity = Robolectric.buildActivity(WpIconSelectorActivity::class.java).setup().get()
        recycler = activity.findViewById(R.id.recycler_wp)!!
    }

    private fun items() = (recycler.adapter as WallpaperAdapter).items
    /**
     * Indices of the selected items. [3] means that item 3 is the only one selected.
     */
    private fun selected() = items().indices.filter { items()[it].isSelected }
    /**
     * findViewHolderForAdapterPosition gives null for a cell that has not been laid out, and the
     * !! then throws.
     */
    private fun tap(position: Int) = recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    private fun apply() = activity.findViewById<Button>(R.id.btn_apply)!!.performClick()
    /**
     * Null when nothing has been set for that target, which the last test relies on.
     */
    private fun wallpaper(which: Int) = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(which)

    /** Answers the storage request as the system does once the user has chosen. */
    private fun answer(granted: Boolean) {
        val permissions = arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        // Fails unless the activity's last request was for exactly write then read storage, in
        // that order.
        assertArrayEquals(permissions, shadowOf(activity).lastRequestedPermission.requestedPermissions)
        // Granting on the shadow application first makes later permission checks agree with the
        // result delivered below.
        if (granted) shadowOf(activity.application).grantPermissions(*permissions)
        // Delivers request code 1 and one result per permission directly, as the system would
        // after the user answers.
        activity.onRequestPermissionsResult(1, permissions, IntArray(2) { if (granted) PERMISSION_GRANTED else PERMISSION_DENIED })
    }

    @Test
    fun showsSixItemsInTwoColumnsAndATapSelectsOnlyThatItem() {
        // Item 0 starts selected. After tap(3) only item 3 is, so the screen clears the old flag
        // instead of adding a second one.
        assertEquals(listOf("Recommended", "Option 2", "Option 3", "Option 4", "Option 5", "Current"), items().map { it.text })
        assertEquals(2, (recycler.layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf(0), selected())
        tap(3)
        assertEquals(listOf(3), selected())
        // Back must not close the selector while the setup is unfinished.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun applyingWithoutStoragePermissionSetsTheChosenBitmapAndCompletesOnDismiss() {
        tap(1)
        apply() // no storage permission is granted, as on recent Android versions
        // The dialog appears only after asynchronous work, so the test polls up to 200 times,
        // idling the main looper and sleeping 10 ms each time, about two seconds at most.
        for (i in 0 until 200) {
            if (ShadowDialog.getLatestDialog() != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Option 2 is bg3, a solid 0x1565C0.
        assertEquals(0xFF1565C0.toInt(), wallpaper(WallpaperManager.FLAG_SYSTEM)!!.getPixel(0, 0))
        // Both the home and lock screens get the chosen picture.
        assertEquals(0xFF1565C0.toInt(), wallpaper(WallpaperManager.FLAG_LOCK)!!.getPixel(0, 0))
        // The setup is not yet complete while the dialog is showing.
        assertFalse(AppPrefs.preferences.getBoolean("not_first_launch", false))

        // Dismissing posts its listener to the main looper, so idling is needed before it sets the
        // flag, shows the toast and finishes the activity.
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppPrefs.preferences.getBoolean("not_first_launch", false))
        assertEquals("Everything set!", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun currentLoadsThePresentWallpaperOnceGrantedAndAppliesNothing() {
        // A placeholder. Its replacement by null after the grant proves that the load ran and
        // stored whatever the WallpaperManager returned.
        items().last().imageDrawable = ColorDrawable()
        tap(5)
        // Tapping Current asks for storage, and granting is what starts the load.
        answer(granted = true)
        assertNull(items().last().imageDrawable) // Robolectric's WallpaperManager has no drawable
        assertEquals(listOf(5), selected())
        apply()
        // Applying Current still ends with the dialog but leaves the system wallpaper unset.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(wallpaper(WallpaperManager.FLAG_SYSTEM))
    }
}
