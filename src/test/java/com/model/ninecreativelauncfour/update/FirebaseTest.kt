/*
 * Runs the app's Firebase service against a local HttpServer on the port named by server_url, so
 * the requests postToServer really sends arrive in received as a path and parsed JSON. The tests
 * play the messaging service's part by calling onNewToken and onMessageReceived directly. They
 * then check the stored token, the posted bodies, the "all" topic in FirebaseMessaging.topics, and
 * the home-settings check.
 */
package com.model.ninecreativelauncfour.update

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import app.launcher.AppPrefs
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.model.ninecreativelauncfour.R
import com.model.ninecreativelauncfour.activity.HomeActivity
import com.model.ninecreativelauncfour.update.logging.LogBody
import com.model.ninecreativelauncfour.update.logging.RegisterBody
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import java.util.Collections
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class FirebaseTest {
    /** What the server received: each request's path and JSON body. */
    private val received = Collections.synchronizedList(mutableListOf<Pair<String, JsonObject>>())
    private lateinit var server: HttpServer
    private lateinit var service: Firebase

    @Before
    fun startServerAndService() {
        // Binds on localhost, so requests arrive only if server_url points at localhost.
        val port = URL(RuntimeEnvironment.getApplication().getString(R.string.server_url)).port
        server = HttpServer.create(InetSocketAddress("localhost", port), 0)
        server.createContext("/") {
            // Runs on the server's own thread, which is why received is a synchronized list. A
            // body that is not a JSON object throws here, and nothing is recorded.
            received += it.requestURI.path to JsonParser.parseString(it.requestBody.readBytes().decodeToString()).asJsonObject
            // A length of -1 means the response has no body.
            it.sendResponseHeaders(200, -1)
            it.close()
        }
        server.start()
        // create() runs only onCreate; every callback below is called by hand.
        service = Robolectric.buildService(Firebase::class.java).create().get()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun aNewTokenIsStoredRegisteredAndSubscribedToAllAndASendThatFailsIsDropped() {
        // postToServer waits for the server's answer, and the handler records each request before
        // answering, so received is already filled when onNewToken returns.
        service.onNewToken("token-1")
        assertEquals("token-1", AppPrefs.preferences.getString("firebase_token", null))
        // single() also fails unless exactly one request was sent.
        val (path, body) = received.single()
        assertEquals("/register", path)
        assertEquals("token-1", body["push_token"].asString)
        assertEquals(AppPrefs.getUdid(), body["udid"].asString)
        assertTrue("all" in FirebaseMessaging.getInstance().topics)

        // With the server stopped, the next posts fail to connect. Both callbacks must still
        // return normally, and the new token must still be stored.
        server.stop(0)
        service.onNewToken("token-2")
        service.onMessageReceived(RemoteMessage())
        assertEquals("token-2", AppPrefs.preferences.getString("firebase_token", null))
    }

    @Test
    fun aMessageIsLoggedAndOpensHomeSettingsOnlyWhenThisAppIsNotTheDefaultHome() {
        // Skips the first-launch fragment, which would otherwise start the selector and fill
        // nextStartedActivity.
        AppPrefs.putValue("not_first_launch", true)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        service.onMessageReceived(RemoteMessage())
        assertEquals("/log" to "push_received", received.single().let { it.first to it.second["event"].asString })
        // Here the home intent resolves to this package, so nothing is started.
        assertNull(shadowOf(home).nextStartedActivity)

        val other = ComponentName("other.home", "other.home.Home")
        val filter = IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME); addCategory(Intent.CATEGORY_DEFAULT) }
        shadowOf(home.packageManager).addActivityIfNotPresent(other)
        shadowOf(home.packageManager).addIntentFilterForActivity(other, filter)
        // Makes other.home the preferred home, so the home intent now resolves to another package.
        home.packageManager.addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, null, other)
        service.onMessageReceived(RemoteMessage())
        // The settings screen is recorded on home's shadow, so the service starts it from
        // HomeActivity.instance.
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(home).nextStartedActivity.action)
    }

    @Test
    fun deviceNameSkipsARepeatedMakerAndTheUdidIsMadeOnce() {
        ShadowBuild.setManufacturer("Acme")
        ShadowBuild.setModel("acme X1")
        // The model already begins with the maker ("acme" against "Acme", case ignored), so the
        // name is the model alone.
        assertEquals("acme X1", RegisterBody().device_name)
        ShadowBuild.setModel("X1")
        // With model "X1", the maker is put in front with a space, giving "Acme X1".
        assertEquals("Acme X1", LogBody(event = "e", mark_event = "").device_name)

        // The first body made creates and stores the udid, and later bodies reuse the stored
        // value.
        val udid = RegisterBody().udid
        assertEquals(udid, AppPrefs.getUdid())
        assertEquals(udid, LogBody(event = "e", mark_event = "").udid)
    }
}
