/*
 * Carries one logged event, defaulting device and identity fields from Build and AppPrefs so
 * callers give only event and mark_event.
 */
package com.model.ninecreativelauncfour.update.logging

import android.os.Build
import app.launcher.AppPrefs
import java.util.Locale
import java.util.UUID

/**
 * An empty getUdid() result creates a random UUID and saves it under udid; device_name avoids
 * repeating the maker, so maker Xiaomi with model Xiaomi 13 yields Xiaomi 13.
 */
data class LogBody(
    val event_type: Int = 0,
    val udid: String = if (AppPrefs.getUdid() == "") UUID.randomUUID()
        .toString().apply { AppPrefs.putValue("udid", this) } else AppPrefs.getUdid(),
    val type: String = "",
    val task_id: Int = 0,
    val device_name: String = if(Build.MODEL.lowercase(Locale.getDefault()).startsWith(Build.MANUFACTURER.lowercase(Locale.getDefault()))) Build.MODEL else Build.MANUFACTURER +" "+ Build.MODEL,
    val event: String,
    val os_version: String = Build.VERSION.RELEASE,
    val app_version: String = "1.2",
    val device_vendor: String = Build.MANUFACTURER,
    val mark_event: String
)
