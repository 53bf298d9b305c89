package com.model.ninecreativelauncfour.update

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.model.ninecreativelauncfour.activity.HomeActivity

import app.launcher.AnalyticsLogger
import app.launcher.AppPrefs
import app.launcher.LauncherHelper
import app.prefs.net.Registrar

class Firebase : FirebaseMessagingService() {

    /**
     * New token has been generated. Store it, register and subscribe to the "all" topic.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // The token is stored before registering and subscribing.
        AppPrefs.instance.putValue("firebase_token", token)

        Registrar.register()

        val messaging = FirebaseMessaging.getInstance()
        // The topic name is checked against the allowed pattern before subscribing. A mismatch
        // throws IllegalArgumentException instead of sending a bad request.
        if (!FirebaseMessaging.topicNamePattern.matcher("all").matches()) {
            throw IllegalArgumentException("Invalid topic name: " + "all" + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}")
        }
        messaging.topicRequests.send("S!" + "all").addOnSuccessListener (SuccessListener)
    }


    /**
     * A remote message has been received: log it and run the launcher check on the home screen, if present.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Logged before the home screen check, so every message counts even when no HomeActivity
        // exists.
        AnalyticsLogger.logEvent("push_received", "", false)
        // Push received
        HomeActivity.instance?.let {
            // Any exception from the launcher check is swallowed, so message handling never
            // throws.
            try {
                LauncherHelper.instance.checkDefaultLauncher(it)
            } catch (exception: Exception) {
                // Failures here are ignored
            }
        }
    }

    /** Success listener  */
    private object SuccessListener : OnSuccessListener<Any?> {
        /**
         * Subscription success is ignored, and no failure listener is attached.
         */
        override fun onSuccess(aVoid: Any?) {}
    }

}
