/*
 * Carries the device registration payload, with every field defaulted from Build, AppPrefs and its
 * preferences, so it can be built with no arguments.
 */
package com.model.ninecreativelauncfour.update.logging

import android.os.Build
import app.launcher.AppPrefs
import java.util.Locale
import java.util.UUID

/**
 * udid and device_name follow the same defaults as LogBody; push_token reads firebase_token from
 * preferences, and a missing value becomes an empty string.
 */
data class RegisterBody(
    val udid: String = if (AppPrefs.getUdid() == "") UUID.randomUUID()
        .toString().apply { AppPrefs.putValue("udid", this) } else AppPrefs.getUdid(),
    val device_name: String = if(Build.MODEL.lowercase(Locale.getDefault()).startsWith(Build.MANUFACTURER.lowercase(Locale.getDefault()))) Build.MODEL else Build.MANUFACTURER +" "+ Build.MODEL,
    val device_vendor: String = Build.MANUFACTURER,
    val device_model: String = Build.MODEL,
    val os_version: String = Build.VERSION.RELEASE,
    val app_version: String = "1.2",
    val install_referrer: String = "",
    val push_token: String = AppPrefs.preferences.getString("firebase_token", null).orEmpty(),
    val hms_token: String = "",
    val google_id: String = ""
)
