/*
 * Robolectric tests of two shared behaviours. The first is the lazy first load of the base
 * fragment: the statistic page is built by MainActivity before its tab is chosen and must not
 * fetch data until it is shown. The second is the load-more footer: PurchaseForecastActivity's
 * list adapter must end in DefaultLoadMoreView showing only its end state once the backend reports
 * no more items.
 */
package com.veldato.rcrx.xsd.ui.fragment

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.app.RcrxApp
import com.veldato.rcrx.xsd.idleUntil
import com.veldato.rcrx.xsd.ui.activity.MainActivity
import com.veldato.rcrx.xsd.ui.activity.PurchaseForecastActivity
import loadmore.view.DefaultLoadMoreView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The base fragment's lazy first load and the app-wide load-more footer. */
@RunWith(RobolectricTestRunner::class)
class LazyPageAndLoadMoreTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aPageBuiltOffscreenLoadsOnlyWhenFirstShown() {
        RcrxApp.instance.startInitOnce()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Looked up again on each call, since the page may not exist until the pager builds it.
        fun statistic() = main.supportFragmentManager.fragments.filterIsInstance<StatisticFragment>().singleOrNull()
        idleUntil { statistic()?.view != null }
        val page = statistic()!!
        // Built off screen, the page is STARTED but not RESUMED, and has neither initialized nor
        // fetched data.
        assertEquals(Lifecycle.State.STARTED, page.lifecycle.currentState)
        assertFalse(page.isInitialized)
        assertNull(page.viewModel.statisticLiveData.value)

        // Selecting its tab shows the page, which triggers the first load.
        main.binding.tabLayoutMain.getTabAt(MainActivity.MainTab.STATISTIC.position)!!.select()
        idleUntil { page.viewModel.statisticLiveData.value != null }
        assertTrue(page.isInitialized)
    }

    @Test
    fun listsEndWithTheAppLoadMoreFooter() {
        RcrxApp.instance.startInitOnce()
        val screen = Robolectric.buildActivity(PurchaseForecastActivity::class.java).setup().get()
        val adapter = screen.listAdapter!!
        // End is the adapter's status once the last page has loaded.
        idleUntil { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertTrue(adapter.loadMoreModule.loadMoreView is DefaultLoadMoreView)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // The list is laid out at 1080x4000 so the footer gets a view holder; the adapter's last
        // position is the footer row.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val footer = list.findViewHolderForAdapterPosition(adapter.itemCount - 1)!!.itemView
        fun shown(id: Int) = footer.findViewById<View>(id).visibility == View.VISIBLE
        assertTrue(shown(com.chad.library.R.id.load_more_load_end_view))
        assertFalse(shown(com.chad.library.R.id.load_more_loading_view))
        assertFalse(shown(com.chad.library.R.id.load_more_load_fail_view))
    }
}
