package com.model.ninecreativelauncfour.activity.wpIcon

import android.Manifest
import android.app.WallpaperManager
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.model.ninecreativelauncfour.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.launcher.core.ViewIds
import app.launcher.AppPrefs
import app.wallpaper.SetupDialog
import app.wallpaper.WallpaperAdapter
import app.wallpaper.WallpaperItem

class WpIconSelectorActivity : AppCompatActivity() {

    private var adapter: WallpaperAdapter? = null
    private var selectedItem: WallpaperItem? = null
    /**
     * Records whether the last tap was on the Apply button (true) or one that asked for storage on
     * "Current" (false), so onRequestPermissionsResult knows whether to apply the wallpaper or
     * refresh the "Current" preview.
     */
    private var applyPending = false

    /**
     * "Current" keeps the existing wallpaper and goes straight to completion. Any other item is
     * a bundled resource, loaded and set with no storage permission.
     */
    fun applyWallpaper() {
        // Check if the selected wallpaper is "Current"
        if (selectedItem?.text == "Current") {
            // Complete setup and finish with dialog
            completeSetup(this)
            return // Exit the method early if "Current" is selected
        }

        // Bundled wallpapers are app resources, so loading one needs no storage permission.
        run {
            // These loading views are hidden again in finishWithDialog once the wallpaper has been
            // set.
            val gif = findViewById<ImageView>(ViewIds.img_white_loading)
            gif.visibility = View.VISIBLE

            val spin = findViewById<ProgressBar>(ViewIds.progress_wp_setting)
            spin.visibility = View.VISIBLE

            val wallpaperManager = WallpaperManager.getInstance(this)

            // Load the selected wallpaper image as a bitmap
            val requestManager = Glide.with(this)
            val bitmapRequest = requestManager.asBitmap()
                .load(selectedItem!!.imageResId) // Load the selected wallpaper resource
            val target = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The home wallpaper is set first. The flagged overload and FLAG_LOCK exist
                    // only from API 24 (N), so older devices get the home wallpaper only.
                    wallpaperManager.setBitmap(resource)

                    // Also set the lock screen wallpaper if supported
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        wallpaperManager.setBitmap(resource, null, true, WallpaperManager.FLAG_LOCK)
                    }
                    // Completion runs only after the bitmap has been applied, so the loading views
                    // stay up until then.
                    completeSetup(this@WpIconSelectorActivity)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }
            bitmapRequest.into(target)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyPending=false

        setContentView(R.layout.activity_wp_icon_selector)

        // The loading indicators start hidden. applyWallpaper shows them.
        findViewById<ProgressBar>(ViewIds.progress_wp_setting).visibility= View.GONE
        findViewById<ImageView>(ViewIds.img_white_loading).visibility= View.GONE

        // Apply needs no storage permission: it sets a bundled wallpaper or keeps the current
        // wallpaper.
        findViewById<Button>(ViewIds.btn_apply).setOnClickListener {
            applyPending = true

            applyWallpaper()
        }


        adapter = WallpaperAdapter(object : (WallpaperItem, Int) -> Unit {
            override fun invoke(item: WallpaperItem, position: Int) {
                // Read at tap time. An empty list when the adapter is null keeps the loop below a
                // no-op.
                val currentItems = adapter?.items ?: emptyList()

                if (item.text == "Current") {
                    // Cleared so that a permission grant refreshes the "Current" preview instead
                    // of applying a wallpaper.
                    applyPending = false

                    var permissionGranted = true

                    // Request WRITE_EXTERNAL_STORAGE permission if on Android 6.0 or higher
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        ContextCompat.checkSelfPermission(this@WpIconSelectorActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE), 1)
                        permissionGranted = false
                    }

                    if (permissionGranted) {
                        val wallpaperManager = WallpaperManager.getInstance(this@WpIconSelectorActivity)
                        val wallpaperDrawable = wallpaperManager.drawable
                        currentItems.last().imageDrawable= wallpaperDrawable // Load the current wallpaper
                    }
                }

                // Update selection states
                currentItems.forEachIndexed { index, wallpaperItem ->
                    wallpaperItem.isSelected = index == position
                }
                // The same list is passed back after the flags change, leaving exactly the tapped
                // position selected.
                adapter?.setItems(currentItems)

                // Update selected item
                selectedItem = item
            }
        })
        findViewById<RecyclerView>(ViewIds.recycler_wp).adapter = adapter
        // Two-column grid.
        findViewById<RecyclerView>(ViewIds.recycler_wp).layoutManager = GridLayoutManager(this, 2)

        // Initialize with the bundled wallpapers
        adapter?.setItems(
            listOf(
                WallpaperItem(R.drawable.bg4, "Recommended", isSelected = true),
                WallpaperItem(R.drawable.bg3, "Option 2", isSelected = false),
                WallpaperItem(R.drawable.bg5, "Option 3", isSelected = false),
                WallpaperItem(R.drawable.bg1, "Option 4", isSelected = false),
                WallpaperItem(R.drawable.bg2, "Option 5", isSelected = false),
                WallpaperItem(R.drawable.fallback, "Current", isSelected = false), // "Current" wallpaper included
            )
        )
        // Set the default selected item to the first item
        selectedItem = adapter?.items?.first()

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first permission and result are checked, which is WRITE_EXTERNAL_STORAGE as
        // ordered at every request site. A denial does nothing.
        if (requestCode == 1 &&
            permissions.isNotEmpty() &&
            permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE &&
            grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Handle the case when the permission is granted
            if (applyPending){
                applyWallpaper()
            }else{
                val currentItems = adapter?.items ?: emptyList()

                var permissionGranted = true

                // Request WRITE_EXTERNAL_STORAGE permission if on Android 6.0 or higher
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE), 1)
                    permissionGranted = false
                }

                if (permissionGranted) {
                    val wallpaperManager = WallpaperManager.getInstance(this)
                    val wallpaperDrawable = wallpaperManager.drawable
                    currentItems.last().imageDrawable= wallpaperDrawable // Load the current wallpaper
                }

                adapter?.setItems(currentItems)
            }
        }
    }

    /**
     * Hides the loading views and then waits. Saving the first-launch flag, the toast and finish()
     * all happen only when the dialog returned by SetupDialog.show is dismissed.
     */
    fun finishWithDialog() {

        findViewById<ProgressBar>(ViewIds.progress_wp_setting).visibility= View.GONE
        findViewById<ImageView>(ViewIds.img_white_loading).visibility= View.GONE


        SetupDialog.show(this@WpIconSelectorActivity).setOnDismissListener {
            // Saved only on dismissal, so leaving before that keeps "not_first_launch" unset.
            AppPrefs.instance.putValue("not_first_launch", true)
            Toast.makeText(this@WpIconSelectorActivity, "Everything set!", Toast.LENGTH_SHORT)
                .show()
            finish()
        }
    }

    /**
     * Back is swallowed, so the only way out of this screen is the dismiss path in
     * finishWithDialog.
     */
    override fun onBackPressed() {
        // Prevent the default behavior, effectively ignoring the back button press.
        // Do not call super.onBackPressed()
    }

    companion object {
        fun completeSetup(activity: WpIconSelectorActivity) {
            activity.finishWithDialog()
        }
    }

}
