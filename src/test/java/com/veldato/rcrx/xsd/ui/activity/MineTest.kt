/*
 * Tests the screens reached from the mine tab against the BackendRule server, each after
 * startInitOnce has run. Logout asks for confirmation through OrderOperateConfirmDialog. On
 * success it clears the session and opens login, and on a server failure it keeps the user signed
 * in on the same screen. The help centre lists the first FAQ page, opens a detail web page that
 * sends the token as a header, and can retry after a failed load. About us checks for a newer
 * version, marks it, offers it on request and drops the mark when a later check fails.
 */
package com.veldato.rcrx.xsd.ui.activity

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.veldato.base.web.GYWebViewActivity
import com.veldato.base.widget.GYCommonUIStateLayout
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.app.RcrxApp
import com.veldato.rcrx.xsd.idleUntil
import com.veldato.rcrx.xsd.ui.dialog.OrderOperateConfirmDialog
import com.veldato.rcrx.xsd.ui.dialog.UpgradeDialog
import com.veldato.base.ui.dialog.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import session.UserSession
import stub.backend.BackendServer

/** The "mine" screens (logout, help centre and its retry, about us) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MineTest {

    @get:Rule
    val backend = BackendRule()

    @Before
    fun startInit() {
        RcrxApp.instance.startInitOnce()
    }

    @Test
    fun logoutAfterConfirmClearsSessionAndOpensLogin() {
        val screen = Robolectric.buildActivity(AccountSettingActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.tv_logout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirm dialog's show is posted, hence the idle just before. single() also checks
        // that only one dialog opened.
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<OrderOperateConfirmDialog>().single()
        assertEquals("确定退出当前账号吗？", dialog.requireView().findViewById<android.widget.TextView>(R.id.tv_title).text.toString())
        // tv_right is the confirm button. Logout then runs asynchronously, so the next step waits
        // for the screen to finish.
        dialog.requireView().findViewById<View>(R.id.tv_right).performClick()
        idleUntil { screen.isFinishing }
        assertFalse(UserSession.getInstance().isLoggedIn())
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
    }

    @Test
    fun helpCentreListsFirstFaqPageAndOpensDetailWithTokenHeader() {
        val screen = Robolectric.buildActivity(HelpCenterActivity::class.java).setup().get()
        idleUntil { screen.listAdapter!!.data.isNotEmpty() }
        // The first FAQ page holds 20 entries.
        assertEquals(20, screen.listAdapter!!.data.size)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // The list has to be measured and laid out before its first view holder exists.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("如何新建订单？", first.findViewById<android.widget.TextView>(R.id.tv_title).text.toString())
        first.performClick()
        val web = shadowOf(screen).nextStartedActivity!!
        assertEquals(GYWebViewActivity::class.java.name, web.component?.className)
        assertEquals("问题详情", web.getStringExtra("title"))
        // the token goes in a request header, not in the address
        val page = shadowOf(Robolectric.buildActivity(GYWebViewActivity::class.java, web).setup().get().binding.webView)
        // The detail address carries only the FAQ id.
        assertEquals("https://app.example/rcrx/prd/faq/detail.html?id=1", page.lastLoadedUrl)
        assertEquals(mapOf("token" to UserSession.getInstance().getToken()), page.lastAdditionalHttpHeaders)
    }

    @Test
    fun helpCentreRetryAfterAFailedLoadListsTheFaqs() {
        // The port is kept so a new server can start on the same one, which the app's configured
        // base URL still points to.
        val port = backend.server.port()
        backend.server.stop()
        val screen = Robolectric.buildActivity(HelpCenterActivity::class.java).setup().get()
        // With no data, the adapter's empty layout holds the state view that shows the error and
        // takes the retry click.
        val state = screen.listAdapter!!.emptyLayout!!.getChildAt(0) as GYCommonUIStateLayout
        idleUntil { state.isError }
        backend.server = BackendServer.start(port)
        // The new server starts empty, so the user signs in again before the retry.
        backend.signIn()
        // Clicking the error state reloads the list, which now returns the full first page.
        state.performClick()
        idleUntil { screen.listAdapter!!.data.size == 20 }
    }

    @Test
    fun aboutUsManualCheckOnLatestVersionSaysSo() {
        val screen = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // The installed version is 1.0.0, which is also the latest the backend reports.
        assertEquals("version 1.0.0", screen.findViewById<android.widget.TextView>(R.id.tv_version).text.toString())
        screen.findViewById<View>(R.id.fl_check_version).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
        // No new-version mark is shown when already on the latest version.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.iv_new).visibility)
        screen.findViewById<View>(R.id.tv_privacy).performClick()
        val web = shadowOf(screen).nextStartedActivity!!
        assertEquals("https://app.example/protocol/privacy.html", web.getStringExtra("url"))
    }

    @Test
    fun logoutThatFailsKeepsTheUserSignedInHere() {
        val screen = Robolectric.buildActivity(AccountSettingActivity::class.java).setup().get()
        backend.server.stop()
        screen.findViewById<View>(R.id.tv_logout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirms the logout while the server is down.
        screen.supportFragmentManager.fragments.filterIsInstance<OrderOperateConfirmDialog>().single()
            .requireView().findViewById<View>(R.id.tv_right).performClick()
        // The failed request shows the generic server-error toast.
        idleUntil { ShadowToast.getTextOfLatestToast() == "服务器开小差了，请稍后再试~" }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(UserSession.getInstance().isLoggedIn())
        assertFalse(screen.isFinishing)
        assertNull(shadowOf(screen).nextStartedActivity)
        // The loading dialog shown during the request is gone again after the failure.
        assertTrue(screen.supportFragmentManager.fragments.none { it is LoadingDialog })
    }

    @Test
    fun aboutUsMarksANewerVersionOffersItOnRequestAndDropsTheMarkOnError() {
        val app = RcrxApp.instance
        // An installed version of 0.9.0 makes the backend's version count as newer.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.9.0"
        val screen = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        val mark = screen.findViewById<View>(R.id.iv_new)
        idleUntil { mark.visibility == View.VISIBLE }
        // On opening, the screen only shows the mark. The upgrade dialog waits for a manual check.
        assertTrue(screen.supportFragmentManager.fragments.none { it is UpgradeDialog })
        screen.findViewById<View>(R.id.fl_check_version).performClick()
        idleUntil { screen.supportFragmentManager.fragments.any { it is UpgradeDialog } }

        backend.server.stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // past the check's 2 s throttle
        // With the server stopped, this check fails and the screen hides the new-version mark.
        screen.findViewById<View>(R.id.fl_check_version).performClick()
        idleUntil { mark.visibility == View.GONE }
    }
}
