/*
 * Drives a GYBaseListActivity with a fake view model whose pages hold ten items, with a last page
 * of three and a page that can be made to fail. The test checks that pages append and that a
 * failed load-more keeps the page index and data and marks the module failed. It also checks that
 * the retry asks for the same page, that the short page ends paging, and that a refresh goes back
 * to ten items.
 */
package com.veldato.base

import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.common.lib.base.app.BaseApp
import com.veldato.base.bean.ResponseBean
import com.veldato.base.databinding.FragmentSwipeRefreshBaseListBinding
import com.veldato.base.ui.base.activity.GYBaseListActivity
import com.veldato.base.viewmodel.GYBaseListViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uiintent.ListIntent

/** A list screen pages through GYBaseListViewModel: first page, appended pages, a failed page, the last page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class GYBaseListActivityTest {

    /**
     * The assertions right after each handleIntent rely on the request having finished by the time
     * the call returns.
     */
    class PageViewModel : GYBaseListViewModel<String>() {
        val requested = mutableListOf<Int>()
        /**
         * 0 means no page fails, since page indices start at 1.
         */
        var failPage = 0
        var lastPage = 3

        override fun fetchData() {
            listRequest {
                listApi = {
                    val page = pageIndex
                    requested += page
                    val size = if (page == lastPage) 3 else pageSize
                    if (page == failPage) ResponseBean(500, "加载失败")
                    else ResponseBean(200, null, List(size) { "p$page-$it" })
                }
                getList = { it }
            }
        }
    }

    class PageActivity : GYBaseListActivity<FragmentSwipeRefreshBaseListBinding, PageViewModel, String>() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.veldato.rcrx.xsd.R.style.Theme_Rcrx)
            super.onCreate(savedInstanceState)
        }

        override fun getItemLayoutId(): Int = android.R.layout.simple_list_item_1

        override fun bindItem(holder: BaseViewHolder, item: String) {
            holder.setText(android.R.id.text1, item)
        }

        override fun isLoadMoreEnabled(): Boolean = true

        // the test asks for each page itself
        override fun initAdapter(adapter: BaseQuickAdapter<String, BaseViewHolder>) {
            // With auto load-more off, the adapter does not fetch pages on its own as the list
            // scrolls, so only the test's LoadMore intents fetch.
            adapter.loadMoreModule.isAutoLoadMore = false
        }

        override fun initData() {
            viewModel.handleIntent(ListIntent.Refresh)
        }
    }

    @Test
    fun pagesAppendUntilAShortPageAndAFailedPageStepsBack() {
        val activity = Robolectric.buildActivity(PageActivity::class.java).setup().get()
        val vm = activity.viewModel
        val adapter = activity.listAdapter!!
        assertEquals(10, adapter.data.size)
        assertEquals("p1-0", adapter.data[0])

        vm.handleIntent(ListIntent.LoadMore)
        assertEquals(20, adapter.data.size)
        assertEquals("p2-9", adapter.data[19])
        assertEquals(LoadMoreStatus.Complete, adapter.loadMoreModule.loadMoreStatus)

        vm.failPage = 3
        vm.handleIntent(ListIntent.LoadMore)
        // The failed page 3 leaves the index at 2, so the next LoadMore asks for page 3 again.
        assertEquals(2, vm.pageIndex)
        assertEquals(20, adapter.data.size)
        assertEquals(LoadMoreStatus.Fail, adapter.loadMoreModule.loadMoreStatus)

        vm.failPage = 0
        vm.handleIntent(ListIntent.LoadMore)
        // Page 3 appears twice: once for the failed attempt and once for the retry.
        assertEquals(listOf(1, 2, 3, 3), vm.requested)
        assertEquals(23, adapter.data.size)
        assertEquals("p3-2", adapter.data[22])
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)

        // Refresh starts over, replacing the twenty-three items with the ten of the first page.
        vm.handleIntent(ListIntent.Refresh)
        assertEquals(10, adapter.data.size)
        assertEquals(LoadMoreStatus.Complete, adapter.loadMoreModule.loadMoreStatus)
    }
}
