package com.veldato.rcrx.xsd.message

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import api.UserApi
import com.common.lib.base.app.BaseApp
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.ui.activity.MessageActivity
import com.veldato.rcrx.xsd.ui.activity.MessageDetailActivity
import com.veldato.rcrx.xsd.ui.fragment.MessageListFragment
import com.veldato.rcrx.xsd.viewmodel.MessageViewModel
import config.AppConfig
import interceptor.DefaultInterceptor
import intents.MessageIntent
import kotlinx.coroutines.runBlocking
import network.NetworkHolder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
import stub.backend.BackendServer
import uiintent.ListIntent
import uistate.UiState

/** J56-J60 against the backend stand-in; the seed user has 12 unread and 11 read messages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class MessageCentreTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        StorageManager.init(RuntimeEnvironment.getApplication())
        server = BackendServer.start(0)
        System.setProperty("rcrx.baseUrl", "http://127.0.0.1:${server.port()}/")
        NetworkHolder.init(baseUrl = AppConfig.baseUrl, DefaultInterceptor())
        val api = NetworkHolder.create(UserApi::class.java)
        runBlocking {
            val code = api.getSmsVerificationCode("13800000001").data!!
            val body = """{"phone":"13800000001","code":"$code"}""".toRequestBody("application/json".toMediaType())
            UserSession.getInstance().setUserInfo(api.smsLogin(body).data!!)
        }
    }

    @After
    fun tearDown() {
        UserSession.getInstance().clear()
        System.clearProperty("rcrx.baseUrl")
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun MessageActivity.list(position: Int) =
        supportFragmentManager.findFragmentByTag("f$position") as MessageListFragment

    private fun MessageActivity.badge() = findViewById<TextView>(R.id.tv_count)

    private fun unreadCount(): Int? {
        val vm = MessageViewModel()
        vm.handleIntent(MessageIntent.Refresh)
        waitFor { vm.unreadCount.value != null }
        return vm.unreadCount.value
    }

    @Test
    fun listsPageByReadState() {
        val activity = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        // the test asks for each page itself
        (0..2).forEach { activity.list(it).listAdapter!!.loadMoreModule.isAutoLoadMore = false }
        waitFor { activity.badge().visibility == View.VISIBLE }
        assertEquals("12", activity.badge().text.toString())
        val all = activity.list(0)
        waitFor { all.listAdapter!!.data.size == 10 }
        all.viewModel.handleIntent(ListIntent.LoadMore)
        waitFor { all.listAdapter!!.data.size == 20 }
        all.viewModel.handleIntent(ListIntent.LoadMore)
        waitFor { all.listAdapter!!.data.size == 23 }
        assertEquals(23, all.listAdapter!!.data.map { it.id }.distinct().size)

        activity.binding.viewPager.currentItem = 1
        val unread = activity.list(1)
        waitFor { unread.listAdapter?.data?.size == 10 }
        unread.viewModel.handleIntent(ListIntent.LoadMore)
        waitFor { unread.listAdapter!!.data.size == 12 }
        assertTrue(unread.listAdapter!!.data.all { it.readStatus == 0 })

        activity.binding.viewPager.currentItem = 2
        val read = activity.list(2)
        waitFor { read.listAdapter?.data?.size == 10 }
        read.viewModel.handleIntent(ListIntent.LoadMore)
        waitFor { read.listAdapter!!.data.size == 11 }
        assertTrue(read.listAdapter!!.data.all { it.readStatus == 1 })
    }

    @Test
    fun readAllThenDeleteRead() {
        val activity = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val all = activity.list(0)
        waitFor { all.listAdapter!!.data.size == 10 }

        activity.viewModel.handleIntent(MessageIntent.ReadAll)
        waitFor { activity.viewModel.unreadCount.value == 0 }
        assertEquals(View.GONE, activity.badge().visibility)
        waitFor { all.listAdapter!!.data.size == 10 && all.listAdapter!!.data.all { it.readStatus == 1 } }

        activity.viewModel.handleIntent(MessageIntent.DeleteRead)
        waitFor { all.listAdapter!!.data.isEmpty() && all.viewModel.items.isEmpty() }
        assertEquals(0, unreadCount())
    }

    @Test
    fun detailMarksReadAndDeletes() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity::class.java)
            .putExtra("id", 7001L).putExtra("readStatus", 0)
        val controller = Robolectric.buildActivity(MessageDetailActivity::class.java, intent).setup()
        val activity = controller.get()
        waitFor { activity.viewModel.detailLiveData.value != null }
        val detail = activity.viewModel.detailLiveData.value!!
        assertEquals("订单已分配", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(5003L, detail.orders!!.single().id)
        assertEquals(11, unreadCount())

        activity.viewModel.markAsRead()
        waitFor { activity.isFinishing }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())

        val again = Robolectric.buildActivity(MessageDetailActivity::class.java, intent).setup().get()
        waitFor { again.viewModel.state.value is UiState.Error }
        assertEquals(11, unreadCount())
    }
}
