package e.g.c.i.a0

import android.app.Activity

import androidx.appcompat.app.AlertDialog

/** The app's own helpers for the wallpaper selector. */
object p {
    /** The list's last item: the "Current" entry. */
    fun a(list: List<*>): Any? = list.last()

    /** Shows the setup-complete dialog and returns it. */
    fun b(activity: Activity): AlertDialog = AlertDialog.Builder(activity)
        .setMessage("Your launcher is ready.")
        .setPositiveButton("OK", null)
        .show()
}
