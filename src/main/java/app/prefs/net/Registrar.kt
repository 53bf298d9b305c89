/*
 * Each call makes one blocking JSON POST, and register sends a RegisterBody to "register". The URL
 * is the server_url string with the path appended directly, so that string must end in "/" for
 * "register" to become its own segment. Only the response status is awaited, and nothing from the
 * answer is read.
 */
package app.prefs.net

import com.google.gson.Gson
import com.model.ninecreativelauncfour.LauncherApp
import com.model.ninecreativelauncfour.R
import com.model.ninecreativelauncfour.update.logging.RegisterBody
import java.net.HttpURLConnection
import java.net.URL

/** Registers this device with the app's server. */
object Registrar {
    fun register() = postToServer("register", RegisterBody())
}

/**
 * Posts [body] as JSON to [path] under the server_url setting, on the caller's thread. A send that
 * fails is dropped, since the push service's callbacks must not throw.
 */
fun postToServer(path: String, body: Any) {
    try {
        val connection = URL(LauncherApp.instance.getString(R.string.server_url) + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(Gson().toJson(body).toByteArray()) }
        // Asking for the response code is what sends the buffered body and waits for the server,
        // so postToServer returns only after the answer arrives.
        connection.responseCode
        connection.disconnect()
    } catch (exception: Exception) {
        // Dropped
    }
}
