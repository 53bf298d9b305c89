// Stand-in for Firebase Cloud Messaging's service, which needs Google's servers: Android creates it
// as it would the real one, and a caller plays FCM's part by calling its callbacks.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onNewToken(token: String) {}

    open fun onMessageReceived(message: RemoteMessage) {}
}
