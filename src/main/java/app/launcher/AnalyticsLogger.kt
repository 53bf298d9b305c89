/*
 * Sends an event name and its mark to the server's "log" path through postToServer, on the
 * caller's thread.
 */
package app.launcher

import app.prefs.net.postToServer
import com.model.ninecreativelauncfour.update.logging.LogBody

/** Logs the app's events to its server. */
object AnalyticsLogger {
    fun logEvent(event: String, markEvent: String, flag: Boolean) =
        postToServer("log", LogBody(event = event, mark_event = markEvent))
}
