// Stand-in for Firebase Cloud Messaging's entry point, which needs Google's servers: a topic
// subscription is remembered here and completes at once.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.regex.Pattern

class FirebaseMessaging private constructor() {
    /** The subscribed topics. */
    val topics = mutableSetOf<String>()

    /** Topic requests, written "S!topic" to subscribe. */
    val topicRequests = TopicRequests()

    inner class TopicRequests {
        fun send(request: String): Task<Void?> {
            // Adds any string, minus "S!", with no network call; real Firebase sends topic
            // requests to Google's servers.
            topics += request.removePrefix("S!")
            return Tasks.forResult(null)
        }
    }

    companion object {
        private val instance = FirebaseMessaging()

        /** The allowed topic names. */
        val topicNamePattern: Pattern = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}")

        fun getInstance() = instance
    }
}
