/*
 * Checks how push messages reach the user once RcrxApp has installed its push handlers. A
 * notification message is shown on the app's channel and raises the badge, a custom message shows
 * nothing, and dismissing the notification lowers the badge again. The second test starts the two
 * vendor landing activities directly. MfrMessageActivity only logs each message body it gets and
 * stays open, while UPushMessageActivity finishes as soon as it is created.
 */
package com.veldato.rcrx.xsd.push

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.app.RcrxApp
import com.veldato.rcrx.xsd.idleUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Push messages arriving and dismissed and the vendor-channel landing screens. */
@RunWith(RobolectricTestRunner::class)
class PushLandingTest {
    /**
     * No user is signed in for these tests.
     */
    @get:Rule val backend = BackendRule(signIn = false)

    /**
     * Builds a UMessage from JSON with the given display_type and title. The body's after_open is
     * go_activity.
     */
    private fun message(type: String, title: String) =
        UMessage(JSONObject("""{"display_type":"$type","body":{"title":"$title","text":"订单已分配","after_open":"go_activity"}}"""))

    @Test
    fun notificationsRaiseTheBadgeAndDismissalLowersIt() {
        val app = RcrxApp.instance
        val agent = PushAgent.getInstance(app)
        // the push agent lives for the whole process: take back the handlers an earlier start installed
        agent.messageHandler = UmengMessageHandler()
        agent.notificationClickHandler = UmengNotificationClickHandler()
        // The badge starts at zero so the counts asserted below are absolute.
        agent.badgeNum = 0
        app.startInitOnce()
        // startInitOnce installs the app's handlers asynchronously. The wait ends once the click
        // handler is no longer the default class just put back.
        idleUntil { agent.notificationClickHandler.javaClass != UmengNotificationClickHandler::class.java }

        val note = message("notification", "新订单")
        agent.messageHandler.handleMessage(app, note)
        agent.messageHandler.handleMessage(app, message("custom", "静默"))
        val manager = app.getSystemService(NotificationManager::class.java)
        // single() checks that only the notification message was shown. The custom message added
        // nothing.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("新订单", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("消息通知", manager.getNotificationChannel(shown.channelId).name.toString())
        // Only the notification message counted toward the badge.
        assertEquals(1, agent.badgeNum)

        agent.notificationClickHandler.dismissNotification(app, note)
        assertEquals(0, agent.badgeNum)
    }

    @Test
    fun landingScreensOnlyLogOrClose() {
        val app = RcrxApp.instance
        listOf(MfrMessageActivity::class.java, UPushMessageActivity::class.java).forEach {
            // Both landing activities must be exported so the push channel can start them from
            // outside the app.
            assertTrue(app.packageManager.getActivityInfo(ComponentName(app, it), 0).exported)
        }
        val body = """{"display_type":"notification","body":{"title":"新消息"}}"""
        val mfr = Robolectric.buildActivity(MfrMessageActivity::class.java, Intent().putExtra("body", body)).setup()
        // newIntent delivers a second body to the running activity, which logs it as well.
        mfr.newIntent(Intent().putExtra("body", """{"display_type":"custom"}"""))
        // Each log line is "onMessage: " followed by the message JSON. Stripping the prefix and
        // parsing gives back each message's display_type in order.
        val logged = ShadowLog.getLogsForTag("PushMsgActivity").map { JSONObject(it.msg.removePrefix("onMessage: ")).optString("display_type") }
        assertEquals(listOf("notification", "custom"), logged)
        assertFalse(mfr.get().isFinishing)
        assertNull(shadowOf(mfr.get()).nextStartedActivity)

        // create() alone is enough: the activity finishes during onCreate.
        val upush = Robolectric.buildActivity(UPushMessageActivity::class.java).create()
        assertTrue(upush.get().isFinishing)
    }
}
