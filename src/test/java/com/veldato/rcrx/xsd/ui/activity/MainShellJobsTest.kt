package com.veldato.rcrx.xsd.ui.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import api.UserApi
import com.common.lib.util.RequestBodyUtil
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.app.RcrxApp
import com.veldato.rcrx.xsd.ui.dialog.UpgradeDialog
import com.veldato.rcrx.xsd.ui.fragment.MineFragment
import kotlinx.coroutines.runBlocking
import network.NetworkHolder
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.UserSession
import stub.backend.BackendServer

/** MainActivity's pages, version prompt and unread badge (J17) and the mine overview (J50). */
@RunWith(RobolectricTestRunner::class)
class MainShellJobsTest {

    companion object {
        private lateinit var server: BackendServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = BackendServer.start(0)
            System.setProperty("rcrx.baseUrl", "http://127.0.0.1:${server.port()}/")
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            System.clearProperty("rcrx.baseUrl")
            server.stop()
        }
    }

    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun signedInMainPromptsUpgradeMarksUnreadAndShowsMineOverview() {
        val app = RcrxApp.instance
        app.startInitOnce()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.9.0"
        val phone = "13800000001"
        val api = NetworkHolder.create(UserApi::class.java)
        UserSession.getInstance().setUserInfo(runBlocking {
            val code = api.getSmsVerificationCode(phone).data!!
            api.smsLogin(RequestBodyUtil.toRequestBody(mapOf("phone" to phone, "code" to code))).data!!
        })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.supportFragmentManager.fragments.any { it is UpgradeDialog } }
        idleUntil { main.viewModel.unreadCountLiveData.value == 12 }

        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        pager.setCurrentItem(2, false)
        shadowOf(Looper.getMainLooper()).idle()
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().requireView()
        idleUntil { mine.findViewById<TextView>(R.id.tv_user_name).text.toString() == "张伟" }
        idleUntil { mine.findViewById<TextView>(R.id.tv_clock_in).text.toString() == "18" }
        val options = mine.findViewById<RecyclerView>(R.id.recycler_view)
        options.measure(0, 0); options.layout(0, 0, 1080, 2000)
        val message = options.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("消息中心", message.findViewById<TextView>(R.id.tv_option).text.toString())
        assertEquals(View.VISIBLE, message.findViewById<View>(R.id.view_dot).visibility)
        options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(AccountSettingActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }
}
