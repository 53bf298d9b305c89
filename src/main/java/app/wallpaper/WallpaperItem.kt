/*
 * A selector entry: its resource and label never change, while the screen changes the selection
 * flag and the drawable in place.
 */
package app.wallpaper

import android.graphics.drawable.Drawable

/** One wallpaper in the selector. imageDrawable is null until "Current" loads the present wallpaper. */
class WallpaperItem(val imageResId: Int, val text: String, var isSelected: Boolean) {
    var imageDrawable: Drawable? = null
}
