/*
 * Resolves a plain home intent to the activity that would answer it, and opens the system's
 * home-app settings from the given activity unless that answer belongs to this package.
 */
package app.launcher

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings

object LauncherHelper {
    val instance: LauncherHelper get() = this

    /** Opens the system's home-app settings when this app is not the default home app. */
    fun checkDefaultLauncher(activity: Activity) {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        val defaultHome = activity.packageManager.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY)
        // A null result, or the system's chooser when no default home is set, also differs from
        // this package and so opens the settings.
        if (defaultHome?.activityInfo?.packageName != activity.packageName) {
            activity.startActivity(Intent(Settings.ACTION_HOME_SETTINGS))
        }
    }
}
