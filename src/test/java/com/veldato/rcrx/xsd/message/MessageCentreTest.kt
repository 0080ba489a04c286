/*
 * Drives MessageActivity, its three MessageListFragment tabs and MessageDetailActivity against the
 * server that BackendRule starts and signs into before each test. Network answers arrive on other
 * threads, so each step waits with idleUntil until adapters or LiveData show the result.
 * unreadCount() asks a fresh MessageViewModel for the server's count, so changes are checked apart
 * from the screen. The last test counts MessageRefreshEvent posts on LiveDataBus as detail screens
 * close.
 */
package com.veldato.rcrx.xsd.message

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.common.lib.base.app.BaseApp
import com.common.lib.bus.LiveDataBus
import com.veldato.rcrx.xsd.ui.dialog.OrderOperateConfirmDialog
import event.MessageRefreshEvent
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.idleUntil
import com.veldato.rcrx.xsd.ui.activity.MessageActivity
import com.veldato.rcrx.xsd.ui.activity.MessageDetailActivity
import com.veldato.rcrx.xsd.ui.fragment.MessageListFragment
import com.veldato.rcrx.xsd.viewmodel.MessageViewModel
import intents.MessageIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import uiintent.ListIntent
import uistate.UiState

/** The message centre and message detail against the backend stand-in; the seed user has 12 unread and 11 read messages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class MessageCentreTest {

    /**
     * The annotation goes on the getter because JUnit reads rules from public members.
     */
    @get:Rule
    val backend = BackendRule()

    /** A tab's first showing asks for page 1 twice (page selected + lazy load): let both land. */
    private fun settle() {
        // Drains the looper for one second of wall time, so the second page-1 answer lands before
        // the LoadMore calls that follow.
        val end = System.currentTimeMillis() + 1000
        idleUntil { System.currentTimeMillis() > end }
    }

    /**
     * Tab fragments are looked up by the tag f plus the position; this relies on the pager tagging
     * them that way.
     */
    private fun MessageActivity.list(position: Int) =
        supportFragmentManager.findFragmentByTag("f$position") as MessageListFragment

    private fun MessageActivity.badge() = findViewById<TextView>(R.id.tv_count)

    /**
     * A fresh view model reads the count from the server, not from any open screen.
     */
    private fun unreadCount(): Int? {
        val vm = MessageViewModel()
        vm.handleIntent(MessageIntent.Refresh)
        idleUntil { vm.unreadCount.value != null }
        return vm.unreadCount.value
    }

    @Test
    fun listsPageByReadState() {
        val activity = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        // the test asks for each page itself
        (0..2).forEach { activity.list(it).listAdapter!!.loadMoreModule.isAutoLoadMore = false }
        idleUntil { activity.badge().visibility == View.VISIBLE }
        assertEquals("12", activity.badge().text.toString())
        val all = activity.list(0)
        // Pages hold 10, so the 23 messages arrive as 10, 10 and 3; the distinct-id check shows no
        // page was repeated.
        idleUntil { all.listAdapter!!.data.size == 10 }
        settle()
        all.viewModel.handleIntent(ListIntent.LoadMore)
        idleUntil { all.listAdapter!!.data.size == 20 }
        all.viewModel.handleIntent(ListIntent.LoadMore)
        idleUntil { all.listAdapter!!.data.size == 23 }
        assertEquals(23, all.listAdapter!!.data.map { it.id }.distinct().size)

        activity.binding.viewPager.currentItem = 1
        val unread = activity.list(1)
        // Safe calls, since the tab's list may not be filled yet when polling starts.
        idleUntil { unread.listAdapter?.data?.size == 10 }
        settle()
        unread.viewModel.handleIntent(ListIntent.LoadMore)
        // Unread: 12 is 10 plus 2; read below: 11 is 10 plus 1.
        idleUntil { unread.listAdapter!!.data.size == 12 }
        assertTrue(unread.listAdapter!!.data.all { it.readStatus == 0 })

        activity.binding.viewPager.currentItem = 2
        val read = activity.list(2)
        idleUntil { read.listAdapter?.data?.size == 10 }
        settle()
        read.viewModel.handleIntent(ListIntent.LoadMore)
        idleUntil { read.listAdapter!!.data.size == 11 }
        assertTrue(read.listAdapter!!.data.all { it.readStatus == 1 })
    }

    @Test
    fun readAllThenDeleteRead() {
        val activity = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val all = activity.list(0)
        idleUntil { all.listAdapter!!.data.size == 10 }
        settle()

        // After ReadAll the count is 0, the badge is hidden and the first page reloads with every
        // message read.
        activity.viewModel.handleIntent(MessageIntent.ReadAll)
        idleUntil { activity.viewModel.unreadCount.value == 0 }
        assertEquals(View.GONE, activity.badge().visibility)
        idleUntil { all.listAdapter!!.data.size == 10 && all.listAdapter!!.data.all { it.readStatus == 1 } }

        activity.viewModel.handleIntent(MessageIntent.DeleteRead)
        // Every message is read by now, so DeleteRead must empty both the adapter and the view
        // model's items.
        idleUntil { all.listAdapter!!.data.isEmpty() && all.viewModel.items.isEmpty() }
        assertEquals(0, unreadCount())
    }

    @Test
    fun detailMarksReadAndDeletes() {
        // Message 7001 opened as unread; loading it marks it read, so the server count drops from
        // 12 to 11.
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity::class.java)
            .putExtra("id", 7001L).putExtra("readStatus", 0)
        val activity = Robolectric.buildActivity(MessageDetailActivity::class.java, intent).setup().get()
        idleUntil { activity.viewModel.detailLiveData.value != null }
        val detail = activity.viewModel.detailLiveData.value!!
        assertEquals("订单已分配", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(5003L, detail.orders!!.single().id)
        assertEquals(11, unreadCount())

        // Deleting finishes the screen with a toast; reopening the same id must end in an error
        // state and leave the count at 11.
        activity.viewModel.deleteMessage()
        idleUntil { activity.isFinishing }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())

        val again = Robolectric.buildActivity(MessageDetailActivity::class.java, intent).setup().get()
        idleUntil { again.viewModel.state.value is UiState.Error }
        assertEquals(11, unreadCount())
    }

    @Test
    fun leavingAnUnreadOrADeletedMessageAsksTheListsToRefresh() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override val lifecycle: Lifecycle get() = registry
        }
        var refreshes = 0
        LiveDataBus.getInstance().observe(owner, MessageRefreshEvent::class.java) { refreshes++ }
        // Opens a detail screen for message 7002 and waits until its detail has loaded.
        fun open(readStatus: Int) = Robolectric.buildActivity(MessageDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity::class.java).putExtra("id", 7002L)
                .putExtra("readStatus", readStatus)).setup().also { c ->
            idleUntil { c.get().viewModel.detailLiveData.value != null }
        }

        // Leaving a message opened as unread posts one refresh; one opened as read (readStatus 1)
        // posts none.
        open(0).also { it.get().finish() }.pause().stop()
        assertEquals(1, refreshes)
        open(1).also { it.get().finish() }.pause().stop()
        assertEquals(1, refreshes)

        val deleting = open(1)
        // The toolbar's right icon asks for confirmation; tvRight confirms, and leaving after a
        // delete posts the second refresh.
        deleting.get().toolbar!!.rightIconView.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val confirm = deleting.get().supportFragmentManager.fragments.filterIsInstance<OrderOperateConfirmDialog>().single()
        assertEquals("确定要删除吗？", confirm.mDialogBinding.tvTitle.text.toString())
        confirm.mDialogBinding.tvRight.performClick()
        idleUntil { deleting.get().isFinishing }
        deleting.pause().stop()
        assertEquals(2, refreshes)
    }
}
