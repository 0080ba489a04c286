/*
 * Calls RequestHelper.launchRequest on a MainScope with fake suspend requests that return a
 * ResponseBean or throw, and records what reaches its success, error and complete callbacks. The
 * launch helper stores each error as a (code, msg, desc) triple, counts completions and drains the
 * main looper so the coroutine finishes before the assertions. Toasts are read through
 * ShadowToast; the expired-login case also watches UserSession, ActivityStackManager and the next
 * started activity.
 */
package com.veldato.base

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.common.lib.base.app.BaseApp
import com.veldato.base.bean.ResponseBean
import com.veldato.base.bean.UserInfoBean
import com.veldato.base.http.RequestHelper
import com.veldato.rcrx.xsd.ui.activity.LoginActivity
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import manager.ActivityStackManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import session.UserSession
import storage.StorageManager

/** RequestHelper.launchRequest: success, business error, forced logout to the login screen, network failure. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class RequestHelperTest {

    /**
     * Every error callback in arrival order; desc is RequestHelper's own text, which can differ
     * from the server message.
     */
    private val errors = mutableListOf<Triple<Int, String?, String?>>()
    private var completed = 0

    /**
     * Callbacks are passed by position as success, error, complete. MainScope dispatches on the
     * main looper, which Robolectric keeps paused, so the request only runs during the idle()
     * below.
     */
    private fun <T> launch(request: suspend () -> ResponseBean<T>, success: (T?) -> Unit = {}) {
        RequestHelper.launchRequest(
            MainScope(), request, success, { code, msg, desc -> errors += Triple(code, msg, desc) }, { completed++ }
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun successHandsOverTheData() {
        var data: String? = null
        // Code 200 with data "ok" counts as success: data is handed over, complete runs once and
        // no error is reported.
        launch({ ResponseBean(200, null, "ok") }) { data = it }
        assertEquals("ok", data)
        assertEquals(1, completed)
        assertTrue(errors.isEmpty())
    }

    @Test
    fun businessErrorToastsAndReportsTheCode() {
        // A 500 with a message toasts that message and reports it along with the generic
        // page-failure desc.
        launch<String>({ ResponseBean(500, "订单当前状态不可提交") })
        assertEquals("订单当前状态不可提交", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(Triple(500, "订单当前状态不可提交", "页面加载失败，请重试~")), errors)
    }

    @Test
    fun expiredLoginLogsOutAndLeaves() {
        // The logout path touches stored data and routing, so both are initialised before it runs.
        StorageManager.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        // 401, 520 and 522 are expected to act alike; each round refills the session and pushes a
        // fresh top activity so every code starts from the same state.
        for (code in listOf(401, 520, 522)) {
            UserSession.getInstance().setUserInfo(UserInfoBean(userName = "13800000000", token = "t"))
            val top: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            ActivityStackManager.instance.add(top)
            launch<String>({ ResponseBean(code, "登录信息已失效，请重新登录") })
            assertEquals(Triple(code, "登录信息已失效，请重新登录", "登录信息已失效，请重新登录~"), errors.last())
            // the logout call may go out on the network first (NetworkHolder as another test left it)
            for (i in 0 until 100) {
                // Polls at most 100 times, 20 ms apart (about 2 s), draining the looper each time,
                // until the session user has been cleared.
                if (UserSession.getInstance().getUserInfo() == null) break
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertNull(UserSession.getInstance().getUserInfo())
            assertTrue(top.isFinishing)
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(LoginActivity::class.java.name, next.component!!.className)
            // Unregisters this round's activity so the next round's stack holds only its own.
            ActivityStackManager.instance.remove(top)
        }
    }

    @Test
    fun networkFailureToastsByConnectivity() {
        // Robolectric reports an active network by default, so this IOException gets the
        // server-side text; once the active network is cleared the same failure gets the network
        // text. Both report code -1.
        launch<String>({ throw IOException("refused") })
        assertEquals("服务器开小差了，请稍后再试~", ShadowToast.getTextOfLatestToast())
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        launch<String>({ throw IOException("offline") })
        assertEquals("网络开小差了，请重试~", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(-1, -1), errors.map { it.first })
        assertEquals(2, completed)
    }

    @Test
    fun cancelledRequestIsSilentAndCompleteComesBeforeAnAnswerAfterAFailure() {
        val order = mutableListOf<String>()
        fun run(request: suspend () -> ResponseBean<String>) {
            RequestHelper.launchRequest(MainScope(), request, { order += "success" }, { code, _, _ -> order += "error $code" },
                { order += "complete" })
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A CancellationException is expected to call only complete: no error callback and no
        // toast.
        run { throw CancellationException("screen left") }
        assertEquals(listOf("complete"), order)
        assertNull(ShadowToast.getTextOfLatestToast())

        run { ResponseBean(500, "订单当前状态不可提交") }
        run { ResponseBean(200, null, "ok") }
        run { throw IOException("refused") }
        // Traced per request: cancel gives complete; 500 gives complete then error; 200 gives
        // complete then success; an IOException gives error then complete.
        assertEquals(listOf("complete", "complete", "error 500", "complete", "success", "error -1", "complete"), order)
    }
}
