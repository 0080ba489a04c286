/*
 * Reuses PageActivity to check the list's empty view. A failed first page shows the error text
 * with a retry prompt, and a click reloads. With emptyOnFailure a failure shows the empty text
 * instead. With usePaging off, each LoadMore replaces the list with the next page.
 */
package com.veldato.base

import com.common.lib.base.app.BaseApp
import com.veldato.base.GYBaseListActivityTest.PageActivity
import com.veldato.base.widget.GYCommonUIStateLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uiintent.ListIntent

/** What GYBaseListActivityTest leaves: a failed first page, retry, failure shown as empty, replace mode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class ListContractTest {

    @Test
    fun failedFirstPageShowsErrorRetriesAndReplaceModeSwapsThePage() {
        val activity = Robolectric.buildActivity(PageActivity::class.java).setup().get()
        val vm = activity.viewModel
        vm.failPage = 1
        vm.handleIntent(ListIntent.Refresh)
        val adapter = activity.listAdapter!!
        // The adapter's empty layout holds a GYCommonUIStateLayout as its first child.
        val state = adapter.emptyLayout!!.getChildAt(0) as GYCommonUIStateLayout
        assertTrue(adapter.data.isEmpty())
        assertEquals("页面加载失败，请重试~，点击重试", state.messageView.text.toString())

        vm.failPage = 0
        state.performClick()
        assertEquals(10, adapter.data.size)

        vm.failPage = 1
        vm.emptyOnFailure = true
        vm.handleIntent(ListIntent.Reset)
        assertTrue(adapter.data.isEmpty())
        assertEquals("暂无数据", state.messageView.text.toString())
        state.performClick()
        // Page 1 is requested four times: at launch, on the failed refresh, on the retry click and
        // on the reset. The click on the empty text adds no request.
        assertEquals(listOf(1, 1, 1, 1), vm.requested)

        vm.failPage = 0
        vm.usePaging = false
        vm.handleIntent(ListIntent.Refresh)
        vm.handleIntent(ListIntent.LoadMore)
        // Without paging, page 2 replaces page 1 instead of being appended to it.
        assertEquals(List(10) { "p2-$it" }, adapter.data)
        vm.handleIntent(ListIntent.LoadMore)
        assertEquals(List(3) { "p3-$it" }, adapter.data)
    }
}
