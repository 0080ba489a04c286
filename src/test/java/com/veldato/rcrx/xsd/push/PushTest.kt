/*
 * Checks push registration, the device-token upload and the notification click handler. Each test
 * first calls registerPush, which runs the app's deferred init and waits for the device token to
 * reach UserSession. A later step confirms the upload by reading the backend server's own user
 * record through reflection. tap() then simulates a click on a notification that targets
 * MainActivity. The intent it returns is fed to the activity as a new intent, to see which screen
 * or tab that message opens.
 */
package com.veldato.rcrx.xsd.push

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonObject
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.app.RcrxApp
import com.veldato.rcrx.xsd.idleUntil
import com.veldato.rcrx.xsd.ui.activity.MainActivity
import com.veldato.rcrx.xsd.ui.activity.MessageDetailActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.UserSession
import stub.backend.BackendServer

/** Push registration and device-token upload and the notification click handler. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule val backend = BackendRule()

    /**
     * A getter, so each use reads RcrxApp.instance again, not a copy taken when the test class was
     * built.
     */
    private val app get() = RcrxApp.instance

    /** Starts the deferred init (which registers push) and waits until the device token is in the session. */
    private fun registerPush() {
        app.startInitOnce()
        idleUntil { UserSession.getInstance().getDeviceToken() != null }
    }

    /** Taps a notification that opens MainActivity with [extra]; returns the intent it started, if any. */
    private fun tap(extra: Map<String, String>): Intent? {
        val body = mapOf("after_open" to "go_activity", "activity" to MainActivity::class.java.name)
        val msg = UMessage(JSONObject(mapOf("display_type" to "notification", "body" to body, "extra" to extra)))
        // Sends the message to whatever click handler the app installed during init. registerPush
        // must therefore run first.
        PushAgent.getInstance(app).notificationClickHandler.handleMessage(app, msg)
        return shadowOf(app).nextStartedActivity
    }

    /** The signed-in user as the backend stand-in keeps it. */
    private fun storedUser(): JsonObject {
        // BackendServer keeps users in a private `store` field with a private `user(String)`
        // lookup keyed by session token. Both are reached by reflection, so renaming either one
        // breaks this helper.
        val store = BackendServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(backend.server)
        return store.javaClass.getDeclaredMethod("user", String::class.java).apply { isAccessible = true }
            .invoke(store, UserSession.getInstance().getToken()) as JsonObject
    }

    @Test
    fun deviceTokenReachesTheSessionAndTheBackend() {
        registerPush()
        // The token upload runs after registration, so the test waits until the backend's record
        // has the field.
        idleUntil { storedUser().has("deviceToken") }
        val user = storedUser()
        assertEquals(UserSession.getInstance().getDeviceToken(), user["deviceToken"].asString)
        // The upload carries the app version and client type 2 along with the token.
        assertEquals("1.0.0", user["versionNumber"].asString)
        assertEquals(2, user["clientType"].asInt)
    }

    @Test
    fun signedOutKeepsTheTokenAndATapOpensNothing() {
        // Signing out before registration shows that the token still reaches the session, since
        // registerPush waits for it. A tap while signed out then starts nothing.
        UserSession.getInstance().clear()
        registerPush()
        assertNull(tap(mapOf("businessCode" to "1", "extraInfo" to """{"messageId":"7001"}""")))
    }

    @Test
    fun tapOnARunningAppOpensTheMessageOrTurnsToOrders() {
        registerPush()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val pager = main.get().findViewById<ViewPager2>(R.id.view_pager)
        // Switches to the mine tab without animation, so the later check can tell whether the
        // message tap changed the tab.
        pager.setCurrentItem(MainActivity.MainTab.MINE.position, false)

        // businessCode 1 with a messageId in extraInfo opens MessageDetailActivity. The JSON id
        // 7001 becomes the long extra "id", and the current tab stays as it was.
        main.newIntent(tap(mapOf("businessCode" to "1", "extraInfo" to """{"messageId":"7001"}"""))!!)
        val detail = shadowOf(main.get()).nextStartedActivity
        assertEquals(MessageDetailActivity::class.java.name, detail.component?.className)
        assertEquals(7001L, detail.getLongExtra("id", 0))
        assertEquals(MainActivity.MainTab.MINE.position, pager.currentItem)

        // businessCode 2 opens no screen. It only moves the pager to the order tab.
        main.newIntent(tap(mapOf("businessCode" to "2"))!!)
        assertEquals(MainActivity.MainTab.ORDER.position, pager.currentItem)
        assertNull(shadowOf(main.get()).nextStartedActivity)
    }
}
