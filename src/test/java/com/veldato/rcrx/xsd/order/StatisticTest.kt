/*
 * Checks the statistics tab and the harvest-estimate screen it opens, against the BackendRule
 * server. Each test builds a real activity and waits on idleUntil for asynchronous loads. It then
 * reads the RecyclerView rows through texts(), which lays the list out first so its children
 * exist. The first test fetches the six counts from StatisticsApi itself, so what the grid should
 * show comes from the same backend the screen reads. The estimate tests drive
 * StatisticEstimateDateFilterDialog and the platform DatePickerDialog to change the date range.
 */
package com.veldato.rcrx.xsd.order

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.StatisticsApi
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.idleUntil
import com.veldato.rcrx.xsd.ui.activity.MainActivity
import com.veldato.rcrx.xsd.ui.activity.PurchaseForecastActivity
import com.veldato.rcrx.xsd.ui.dialog.StatisticEstimateDateFilterDialog
import com.veldato.rcrx.xsd.ui.fragment.StatisticFragment
import java.util.Date
import kotlinx.coroutines.runBlocking
import network.NetworkHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import util.DateUtil
import util.TextFormatUtil

/** The statistics tab and the harvest estimate it opens, under RcrxApp against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StatisticTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Collects the text of the view [id] from each child the list has laid out, in child order.
     * Children without that view are skipped.
     */
    private fun texts(list: RecyclerView, id: Int): List<String> {
        // A RecyclerView creates no children until it is measured and laid out. The height spec 0
        // is an UNSPECIFIED spec, and the 3000 px layout height leaves room for every row these
        // screens show, so childCount covers all of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 3000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    /**
     * Selects the statistic tab and waits until its fragment has a view. Selecting is needed
     * because the fragment's view is only created once its page is shown. Any caller must pass an
     * activity that is already set up.
     */
    private fun statisticPage(main: MainActivity): View {
        main.binding.tabLayoutMain.getTabAt(MainActivity.MainTab.STATISTIC.position)!!.select()
        idleUntil { main.supportFragmentManager.fragments.any { it is StatisticFragment && it.view != null } }
        return main.supportFragmentManager.fragments.first { it is StatisticFragment }.requireView()
    }

    @Test
    fun statisticTabShowsTheSixCountsAndOpensTheHarvestEstimate() {
        // Reads the counts straight from the API before the activity starts. The screen's numbers
        // are then compared with what the same backend returned, not with fixed values.
        val counts = runBlocking { NetworkHolder.create(StatisticsApi::class.java).getOrderCount().data!! }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = statisticPage(main)
        val grid = page.findViewById<RecyclerView>(R.id.recycler_view)
        // The grid order is the three day counts, then the three month counts, each formatted with
        // TextFormatUtil.formatNumber as the adapter shows them.
        val expected = listOf(counts.dayWaitSubmitNum, counts.dayProcessingNum, counts.dayProcessedNum,
            counts.monthWaitSubmitNum, counts.monthProcessingNum, counts.monthProcessedNum).map { TextFormatUtil.formatNumber(it) }
        // The counts load asynchronously, so the test waits until the values match instead of
        // asserting at once.
        idleUntil { texts(grid, R.id.tv_value) == expected }
        assertEquals(listOf("当日待提交", "当日待分配", "当日已分配", "当月待提交", "当月待分配", "当月已分配"), texts(grid, R.id.tv_desc))

        page.findViewById<View>(R.id.cl_purchase_estimate).performClick()
        // nextStartedActivity takes the intent off the shadow's queue. A second read here would
        // return the next one, or null.
        assertEquals(PurchaseForecastActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun harvestEstimateShowsTodayThenTheLastSevenDaysPicked() {
        val screen = Robolectric.buildActivity(PurchaseForecastActivity::class.java).setup().get()
        val cards = screen.findViewById<RecyclerView>(R.id.recycler_view)
        val today = DateUtil.format(Date())
        idleUntil { texts(cards, R.id.tv_date).isNotEmpty() }
        // Before any pick, the screen shows only today's cards. Every date label starts with
        // today's formatted date.
        assertTrue(texts(cards, R.id.tv_date).all { it.startsWith(today) })

        screen.findViewById<View>(R.id.tv_date).performClick()
        // The click only posts the dialog's show, so the main looper has to run before the
        // fragment is in the manager.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<StatisticEstimateDateFilterDialog>().single()
        dialog.requireView().findViewById<View>(R.id.tv_last_7_day).performClick()
        // a tap on the panel's blank edge keeps the dialog and its pick
        val panel = dialog.requireView().findViewById<View>(R.id.ll_dialog)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // A DOWN followed by an UP makes a whole tap. The point sits 2 px inside the panel's
            // top-left corner, in the dialog root's coordinates.
            dialog.requireView().dispatchTouchEvent(MotionEvent.obtain(0, 0, it, panel.left + 2f, panel.top + 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isAdded)
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("最近七天", screen.findViewById<TextView>(R.id.tv_date).text.toString())
        val from = DateUtil.format(DateUtil.daysAgo(7))
        // Waits for the reload that the confirm starts: the list is non-empty and no card is dated
        // today any more.
        idleUntil { texts(cards, R.id.tv_date).let { it.isNotEmpty() && it.none { d -> d.startsWith(today) } } }
        // DateUtil.format yields ten-character year-month-day text, as the custom-range test
        // compares. Text ordering therefore matches date ordering, and the `in from..today` string
        // range checks that each card date is within the last seven days.
        assertTrue(texts(cards, R.id.tv_date).all { it.substring(0, 10) in from..today })
    }

    @Test
    fun failedCountLoadLeavesAllSixCountsEmpty() {
        val loaded = statisticPage(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        // Waits for a full load first, with six values and no "-". The later dashes can then only
        // come from the failed request, not from a screen that has not loaded yet.
        idleUntil { texts(loaded.findViewById(R.id.recycler_view), R.id.tv_value).let { it.size == 6 && "-" !in it } }
        // Stopping the server makes the next activity's count request fail.
        backend.server.stop()
        val failed = statisticPage(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        idleUntil { texts(failed.findViewById(R.id.recycler_view), R.id.tv_value) == List(6) { "-" } }
    }

    @Test
    fun customEstimateRangeStartsByTodayAndEndsWithin29Days() {
        val screen = Robolectric.buildActivity(PurchaseForecastActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.tv_date).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<StatisticEstimateDateFilterDialog>().single()
        // Choosing the custom range opens the platform DatePickerDialog for the start date, which
        // the test reads back through ShadowDialog.
        dialog.requireView().findViewById<View>(R.id.ll_self).performClick()
        val start = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The start picker cannot go past today: its maxDate formats to today's date.
        assertEquals(DateUtil.format(Date()), DateUtil.format(Date(start.datePicker.maxDate)))
        // DatePickerDialog months count from zero, so month index 1 is the second month.
        start.updateDate(2024, 1, 20)
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val end = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker
        // After the start is confirmed, a second picker opens for the end date. Its minimum is the
        // picked start day and its maximum lies 29 days later, one calendar month on for this
        // pick.
        assertEquals("2024-02-20" to "2024-03-20", DateUtil.format(Date(end.minDate)) to DateUtil.format(Date(end.maxDate)))
    }
}
