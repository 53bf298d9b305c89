package android.app.wallpaper

/** Named by Robolectric's WallpaperManager shadow (API 36), which android-all 15 lacks. */
class WallpaperDescription
