/*
 * Drives the app's wheel-picker dialogs under Robolectric inside a FragmentActivity host and
 * checks what their confirm callbacks receive. Each test builds a dialog through its builder calls
 * or property setters, shows it, drains the main looper with idle(), moves wheels with snapTo and
 * clicks the confirm view, then compares the collected results. The single, double and triple
 * pickers are fed plain lists or Node trees, and the year-month picker's wheel data is compared
 * against the current calendar.
 */
package com.veldato.base

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.lib.base.app.BaseApp
import com.common.lib.util.DensityUtil
import com.veldato.base.ui.dialog.DoublePickDialog
import com.veldato.base.ui.dialog.Named
import com.veldato.base.ui.dialog.SinglePickDialog
import com.veldato.base.ui.dialog.TriplePickDialog
import com.veldato.base.ui.dialog.YearMonthPickDialog
import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The wheel pickers report what was snapped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class PickDialogsTest {

    /**
     * Minimal tree item: getName gives the row text and kids feeds the children lambdas, so each
     * wheel's rows come from the row picked on the wheel before.
     */
    class Node(private val label: String, val kids: List<Node> = emptyList()) : Named {
        override fun getName(): String = label
    }

    /**
     * JUnit makes a new test-class instance per test method, so each test gets its own activity,
     * taken through its lifecycle so dialogs can be shown on its fragment manager.
     */
    private val host: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Runs every task queued on the paused main looper; without it show(), scrolls and dismissals
     * would not have happened when the assertions run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Brings row [position] to the middle and lets the wheel come to rest there. */
    private fun RecyclerView.snapTo(position: Int, rowDp: Int = 42) {
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, (height - DensityUtil.dp2px(rowDp)) / 2)
        // The offset above centres the row: a 400 px list with 100 px rows gives 150, which puts
        // the row's middle at 200. rowDp must match the dialog's row height or the row lands off
        // centre. Idling lays out the scroll before the state change below.
        idle()
        // setScrollState is private, so it is reached by reflection; a programmatic scroll reports
        // no drag, and going DRAGGING then IDLE makes scroll listeners see a drag end as if the
        // user let go.
        val setState = RecyclerView::class.java.getDeclaredMethod("setScrollState", Int::class.java)
        setState.isAccessible = true
        setState.invoke(this, RecyclerView.SCROLL_STATE_DRAGGING)
        setState.invoke(this, RecyclerView.SCROLL_STATE_IDLE)
        // Lets work posted from the idle transition run before the caller asserts.
        idle()
    }

    @Test
    fun singlePickPreselectsByEqualsElseTheFirstAndReportsTheSnappedItem() {
        val picked = mutableListOf<String>()
        // A newly built String is a separate instance from the "女" in the items, so the
        // preselection can only match it through equals.
        val dialog = SinglePickDialog.newInstance<String>().setTitle("请选择性别").setItems(listOf("男", "女"))
            .setSelected(String(charArrayOf('女'))).setOnPicked { picked += it }
        dialog.show(host)
        idle()
        assertEquals("请选择性别", dialog.mDialogBinding.tvTitle.text.toString())
        // Confirming without scrolling reports the preselected row, and the dialog is then
        // expected to be gone from the fragment manager.
        dialog.mDialogBinding.tvOk.performClick()
        idle()
        assertEquals(listOf("女"), picked)
        assertTrue(host.supportFragmentManager.fragments.isEmpty())

        val again = SinglePickDialog.newInstance<String>().setItems((1..20).map { "$it" }).setSelected("3")
            .setOnPicked { picked += it }
        again.show(host)
        idle()
        // Items are "1".."20", so position 7 is "8"; the snap replaces the preselected "3". This
        // dialog's rows are 50 dp, not the default 42.
        again.mDialogBinding.recyclerView.snapTo(7, rowDp = 50)
        again.mDialogBinding.tvOk.performClick()
        assertEquals(listOf("女", "8"), picked)

        // "未知" is not among the items, so the first item "男" is expected.
        val unmatched = SinglePickDialog.newInstance<String>().setItems(listOf("男", "女")).setSelected("未知")
            .setOnPicked { picked += it }
        unmatched.show(host)
        idle()
        unmatched.mDialogBinding.tvOk.performClick()
        assertEquals(listOf("女", "8", "男"), picked)
    }

    @Test
    fun doublePickRightWheelFollowsTheLeft() {
        val tree = listOf(Node("浙江", listOf(Node("杭州"), Node("宁波"))), Node("江苏", listOf(Node("南京"), Node("苏州"), Node("无锡"))))
        var picked: Pair<String?, String?>? = null
        val dialog = DoublePickDialog.newInstance<Node>().setTitle("地区").setItems(tree) { it.kids }
            .setOnPicked { first, second -> picked = first?.name to second?.name }
        dialog.show(host)
        idle()
        // Snapping the left wheel to 江苏 must refill the right wheel with its three kids, checked
        // before the right wheel moves.
        dialog.mDialogBinding.recyLeft.snapTo(1)
        assertEquals(3, dialog.mDialogBinding.recyRight.adapter!!.itemCount)
        // Index 2 of 南京, 苏州, 无锡 is 无锡.
        dialog.mDialogBinding.recyRight.snapTo(2)
        dialog.mDialogBinding.tvOk.performClick()
        assertEquals("江苏" to "无锡", picked)
    }

    @Test
    fun triplePickEachWheelFollowsTheOneBefore() {
        val tree = listOf(
            Node("浙江", listOf(Node("杭州", listOf(Node("西湖区"))))),
            Node("江苏", listOf(Node("南京", listOf(Node("玄武区"), Node("鼓楼区"))), Node("苏州", listOf(Node("姑苏区"))))),
        )
        var picked: List<String?>? = null
        val dialog = TriplePickDialog.newInstance<Node>().apply {
            items = tree
            childrenOf = { it.kids }
            onConfirm = { a, b, c -> picked = listOf(a?.name, b?.name, c?.name) }
        }
        dialog.show(host)
        idle()
        // Only the first wheel moves, so the second and third are expected on their first rows:
        // 南京, then its first kid 玄武区.
        dialog.mDialogBinding.rvFirstLevel.snapTo(1)
        dialog.mDialogBinding.tvConfirm.performClick()
        assertEquals(listOf("江苏", "南京", "玄武区"), picked)

        val again = TriplePickDialog.newInstance<Node>().apply {
            items = tree
            childrenOf = { it.kids }
            onConfirm = { a, b, c -> picked = listOf(a?.name, b?.name, c?.name) }
        }
        again.show(host)
        idle()
        again.mDialogBinding.rvFirstLevel.snapTo(1)
        // 苏州 has one kid, so the third wheel must shrink to a single row, 姑苏区.
        again.mDialogBinding.rvSecondLevel.snapTo(1)
        assertEquals(1, again.mDialogBinding.rvThirdLevel.adapter!!.itemCount)
        again.mDialogBinding.tvConfirm.performClick()
        assertEquals(listOf("江苏", "苏州", "姑苏区"), picked)
    }

    @Test
    fun yearMonthPickWheelsRunFrom1900ToNowAndReportTheSnap() {
        var picked: Date? = null
        // The dialog gets a fixed pixel height from 254 dp before showing; snapTo's offset depends
        // on the lists' laid-out height.
        val dialog = YearMonthPickDialog().apply {
            onDateSelected = { picked = it }
            setHeight(DensityUtil.dp2px(254))
        }
        dialog.show(host)
        idle()
        val now = Calendar.getInstance()
        // Reads a wheel adapter's data as a plain list so it compares with an IntRange.
        fun wheel(list: RecyclerView) = (list.adapter as YearMonthPickDialog.DateAdapter).data.toList()
        assertEquals((1900..now.get(Calendar.YEAR)).toList(), wheel(dialog.mDialogBinding.rvYear))
        // Calendar.MONTH is zero-based, so in March it is 2 and the month wheel should hold 1..3.
        assertEquals((1..now.get(Calendar.MONTH) + 1).toList(), wheel(dialog.mDialogBinding.rvMonth))
        // Year position 90 counted from 1900 is 1990; month position 4 is month 5, which is
        // Calendar.MAY (value 4).
        dialog.mDialogBinding.rvYear.snapTo(90)
        dialog.mDialogBinding.rvMonth.snapTo(4)
        dialog.mDialogBinding.tvConfirm.performClick()
        val calendar = Calendar.getInstance().apply { time = picked!! }
        assertEquals(1990, calendar.get(Calendar.YEAR))
        assertEquals(Calendar.MAY, calendar.get(Calendar.MONTH))
    }
}
