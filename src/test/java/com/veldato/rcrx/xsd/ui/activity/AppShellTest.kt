/*
 * Covers app-level behaviour outside the main tabs. A screen coming back to the foreground clears
 * the push badge, and it runs the user sync only while signed in. The agreement links on the login
 * screen and in the first-start consent dialog open the same protocol pages. The debug screen
 * switches environment, which signs out and kills the process, and it shows the push device token
 * and copies it. Most tests call startInitOnce first, since push and the session depend on that
 * deferred init.
 */
package com.veldato.rcrx.xsd.ui.activity

import android.content.ClipboardManager
import android.os.Looper
import android.os.Process
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.umeng.message.PushAgent
import com.veldato.base.web.GYWebViewActivity
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.app.RcrxApp
import com.veldato.rcrx.xsd.idleUntil
import com.veldato.rcrx.xsd.ui.dialog.PersonalInfoProtectDialog
import config.AppConfig
import interceptor.DefaultInterceptor
import java.util.concurrent.CopyOnWriteArrayList
import storage.SpUtils
import network.NetworkHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import session.UserSession

/** Foreground sync, agreement links and the debug screen with its device token. */
@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    @get:Rule val backend = BackendRule()

    private val app get() = RcrxApp.instance

    @Test
    fun returningToForegroundClearsBadgeAndSyncsOnlyWhenSignedIn() {
        val handled = CopyOnWriteArrayList<String>() // answers of the user sync, as the backend sent them
        // Re-creates the network client with an interceptor that wraps DefaultInterceptor. It
        // records the sync answers, and it must be installed before init so the sync request goes
        // through it.
        NetworkHolder.init(AppConfig.baseUrl) { chain ->
            DefaultInterceptor().intercept(chain).also {
                // peekBody reads up to 512 bytes without using up the response, so the app still
                // gets the full body.
                if (chain.request().url.encodedPath.endsWith("/user/app/handle")) handled += it.peekBody(512).string()
            }
        }
        app.startInitOnce()
        val agent = PushAgent.getInstance(app)
        // A non-zero badge set before the activity starts shows that coming to the foreground
        // resets it.
        agent.badgeNum = 3
        val screen = Robolectric.buildActivity(AboutUsActivity::class.java).setup()
        assertEquals(0, agent.badgeNum)
        idleUntil { handled.isNotEmpty() }
        assertTrue(handled.single().contains("\"code\":200"))

        // Signing out between stop and restart: the badge is still cleared on return, but the
        // answer count stays at 1 because no sync is sent.
        screen.pause().stop()
        UserSession.getInstance().clear()
        agent.badgeNum = 2
        screen.restart()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, agent.badgeNum)
        assertEquals(1, handled.size)
    }

    @Test
    fun agreementLinksOpenTheProtocolPages() {
        app.startInitOnce()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val privacy = login.findViewById<TextView>(R.id.tv_privacy)
        val text = privacy.text as Spanned
        // The spans are sorted by where they start, so the user agreement comes before the privacy
        // link, as in the text.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf(login.getString(R.string.user_agreement), login.getString(R.string.user_privacy)),
            links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        // Each click starts one activity. Reading nextStartedActivity right away pairs each link
        // with its own intent.
        val opened = links.map { link ->
            link.onClick(privacy)
            shadowOf(login).nextStartedActivity.let { Triple(it.component?.className, it.getStringExtra("title"), it.getStringExtra("url")) }
        }
        val web = GYWebViewActivity::class.java.name
        val pages = listOf(Triple(web, "用户协议", "https://app.example/protocol/userProtocol.html"),
            Triple(web, "隐私协议", "https://app.example/protocol/privacy.html"))
        assertEquals(pages, opened)

        // The same pages from the consent dialog of a first start.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val consent = splash.supportFragmentManager.fragments.filterIsInstance<PersonalInfoProtectDialog>().single().requireView()
        // These views belong to the base module, so their ids come from its R class.
        val fromDialog = listOf(com.veldato.base.R.id.tv_user_protocol, com.veldato.base.R.id.tv_privacy_protocol).map { id ->
            consent.findViewById<View>(id).performClick()
            shadowOf(splash).nextStartedActivity.let { Triple(it.component?.className, it.getStringExtra("title"), it.getStringExtra("url")) }
        }
        assertEquals(pages, fromDialog)
    }

    @Test
    fun debugScreenSwitchesEnvironmentSignsOutAndRestarts() {
        app.startInitOnce()
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        fun text(id: Int) = debug.findViewById<TextView>(id).text.toString()
        // The screen starts on the prd environment and shows its version and host.
        assertEquals(listOf("版本号：1.0.0", "当前环境：prd", "当前域名：https://prd.app.example/"),
            listOf(text(R.id.tv_version), text(R.id.tv_env), text(R.id.tv_host)))

        // The UAT button signs out, stores "uat" under the "env" key, finishes the screen and
        // kills the process, which is what a restart needs.
        debug.findViewById<View>(R.id.btn_uat).performClick()
        assertFalse(UserSession.getInstance().isLoggedIn())
        assertEquals("uat", SpUtils.getString("env", ""))
        assertTrue(debug.isFinishing)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))

        // A fresh DebugActivity reads the stored environment, so both its environment and host
        // labels now show uat.
        val restarted = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        assertEquals("当前环境：uat", restarted.findViewById<TextView>(R.id.tv_env).text.toString())
        assertEquals("当前域名：https://uat.app.example/", restarted.findViewById<TextView>(R.id.tv_host).text.toString())
    }

    @Test
    fun debugScreenShowsAndCopiesThePushDeviceToken() {
        app.startInitOnce()
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        val shown = debug.findViewById<TextView>(R.id.tv_device_token)
        // The token may arrive after the screen is built, so the wait requires both a token and
        // the label showing it.
        idleUntil { UserSession.getInstance().getDeviceToken() != null && shown.text.toString() == UserSession.getInstance().getDeviceToken() }

        debug.findViewById<View>(R.id.btn_copy_device_token).performClick()
        // The copy button puts the label "deviceToken" and the shown token on the clipboard, and
        // it shows a toast.
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("deviceToken", clip.description.label)
        assertEquals(shown.text.toString(), clip.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
    }
}
