/*
 * Gives the selector's apply button, wallpaper list and two loading views their R.id values under
 * plain names.
 */
package app.launcher.core

import com.model.ninecreativelauncfour.R

/** The views that WpIconSelectorActivity looks up. */
object ViewIds {
    val btn_apply = R.id.btn_apply
    val recycler_wp = R.id.recycler_wp
    val progress_wp_setting = R.id.progress_wp_setting
    val img_white_loading = R.id.img_white_loading
}
