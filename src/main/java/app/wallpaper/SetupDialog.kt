package app.wallpaper

import android.app.Activity

import androidx.appcompat.app.AlertDialog

/** The dialog that ends the wallpaper setup. */
object SetupDialog {
    /** Shows the setup-complete dialog and returns it. */
    fun show(activity: Activity): AlertDialog = AlertDialog.Builder(activity)
        .setMessage("Your launcher is ready.")
        .setPositiveButton("OK", null)
        .show()
}
