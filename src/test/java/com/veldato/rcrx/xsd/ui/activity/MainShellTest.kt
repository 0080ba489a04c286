/*
 * Checks MainActivity once signed in. It shows the upgrade dialog when the installed version is
 * older, loads the unread message count into its view model and shows the mine page's profile and
 * options. The unread count drives two dots: one on the message-centre option and one on the mine
 * tab. The second test marks all messages read through MessageApi and switches pages, then checks
 * that the tab dot hides once the count reads 0.
 */
package com.veldato.rcrx.xsd.ui.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import api.MessageApi
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.app.RcrxApp
import com.veldato.rcrx.xsd.idleUntil
import com.veldato.rcrx.xsd.ui.dialog.UpgradeDialog
import com.veldato.rcrx.xsd.ui.fragment.MineFragment
import kotlinx.coroutines.runBlocking
import network.NetworkHolder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** MainActivity's pages, version prompt and unread badge and the mine overview. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun signedInMainPromptsUpgradeMarksUnreadAndShowsMineOverview() {
        val app = RcrxApp.instance
        app.startInitOnce()
        // Setting the installed version to 0.9.0 after init makes the version the backend returns
        // count as newer, so MainActivity offers the upgrade.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.9.0"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.supportFragmentManager.fragments.any { it is UpgradeDialog } }
        // The backend's messages give 12 unread, which the view model loads asynchronously.
        idleUntil { main.viewModel.unreadCountLiveData.value == 12 }

        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        pager.setCurrentItem(MainActivity.MainTab.MINE.position, false)
        // The mine fragment is only created once its page is shown and the looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().requireView()
        idleUntil { mine.findViewById<TextView>(R.id.tv_user_name).text.toString() == "张伟" }
        idleUntil { mine.findViewById<TextView>(R.id.tv_clock_in).text.toString() == "18" }
        val options = mine.findViewById<RecyclerView>(R.id.recycler_view)
        // measure(0, 0) passes UNSPECIFIED specs, and the layout call creates the view holders
        // that findViewHolderForAdapterPosition needs.
        options.measure(0, 0); options.layout(0, 0, 1080, 2000)
        val message = options.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("消息中心", message.findViewById<TextView>(R.id.tv_option).text.toString())
        // With 12 unread, the message-centre option shows its dot.
        assertEquals(View.VISIBLE, message.findViewById<View>(R.id.view_dot).visibility)
        // The option at position 1 opens the account settings screen.
        options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(AccountSettingActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    @Test
    fun mineTabDotShowsForUnreadAndHidesOnceAllAreRead() {
        RcrxApp.instance.startInitOnce()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dot = main.binding.tabLayoutMain.getTabAt(MainActivity.MainTab.MINE.position)!!.customView!!.findViewById<View>(R.id.view_dot)
        idleUntil { main.viewModel.unreadCountLiveData.value == 12 }
        assertEquals(View.VISIBLE, dot.visibility)
        // Marks every message read directly through the API. The activity learns of it only when
        // it loads the count again.
        runBlocking { NetworkHolder.create(MessageApi::class.java).markAllRead() }
        // The page switch is the step this test relies on for the fresh unread count that hides
        // the dot.
        main.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(MainActivity.MainTab.STATISTIC.position, false)
        idleUntil { main.viewModel.unreadCountLiveData.value == 0 }
        assertEquals(View.GONE, dot.visibility)
    }
}
