/*
 * Checks that a message's order card opens a read-only order snapshot filled only from what the
 * card hands over. The first test opens a message, switches its pager to page 1, lays out the card
 * list by hand until the first card is bound, then clicks it. It then builds the started activity
 * from the captured intent and compares every row of the snapshot. The second test builds the
 * snapshot straight from an order bean to check how partial fields are shown.
 */
package com.veldato.rcrx.xsd.message

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.app.RcrxApp
import com.veldato.rcrx.xsd.bean.OrderDetailBean
import com.veldato.rcrx.xsd.idleUntil
import com.veldato.rcrx.xsd.ui.activity.MessageDetailActivity
import com.veldato.rcrx.xsd.ui.activity.MessageOrderDetailActivity
import com.veldato.rcrx.xsd.widget.OrderItemView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.DateUtil
import java.util.Date

/** An order card of a message opens its read-only snapshot ("订单"), no network of its own. */
@RunWith(RobolectricTestRunner::class)
class MessageOrderSnapshotTest {
    @get:Rule val backend = BackendRule()

    /** Screens opened before the app's init are sent to the splash screen. */
    @Before fun init() { RcrxApp.instance.startInitOnce() }

    /**
     * Reads the text of every child of the column that holds the order number row, in layout
     * order; it casts each child to OrderItemView, so any other child type in that column makes
     * the cast throw.
     */
    private fun MessageOrderDetailActivity.rows(): List<String> {
        val column = binding.itemOrderNo.parent as android.view.ViewGroup
        return (0 until column.childCount).map { (column.getChildAt(it) as OrderItemView).mTvContent.text.toString() }
    }

    @Test
    fun orderCardOfAMessageOpensItsSnapshot() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, MessageDetailActivity::class.java).putExtra("id", 7001L).putExtra("readStatus", 0)
        val message = Robolectric.buildActivity(MessageDetailActivity::class.java, intent).setup().get()
        // Page 1 holds the order cards; its fragment is then found by the tag "f1" and must have a
        // view before its list can be searched.
        message.binding.viewPager.currentItem = 1
        idleUntil { message.supportFragmentManager.findFragmentByTag("f1")?.view != null }
        val cards = message.supportFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Robolectric does not lay views out by itself, so each call measures and lays out the
        // list at 1080 x 4000 before asking for position 0; without the layout the view holder
        // lookup returns null. Calling it again after data arrives picks up the newly bound card.
        fun card() = cards.run { measure(0, 0); layout(0, 0, 1080, 4000); findViewHolderForAdapterPosition(0)?.itemView }
        idleUntil { card()?.findViewById<TextView>(R.id.tv_order_no) != null }
        // Strips the "编号：" prefix so the number matches the snapshot's first row, which shows the
        // bare number.
        val orderNo = card()!!.findViewById<TextView>(R.id.tv_order_no).text.removePrefix("编号：").toString()
        card()!!.performClick()

        // nextStartedActivity takes the intent the click queued; the snapshot is built from that
        // same intent, so it sees only the extras the card put in.
        val opened = shadowOf(message).nextStartedActivity
        assertEquals(MessageOrderDetailActivity::class.java.name, opened.component?.className)
        val snapshot = Robolectric.buildActivity(MessageOrderDetailActivity::class.java, opened).setup().get()
        assertEquals("订单", snapshot.toolbar!!.titleView.text.toString())
        // The expected list holds 28 rows in display order, with "-" for empty fields; today's
        // date is expected in two rows, and the stock organisation code row joins code and name as
        // "202-华南库存组织".
        val today = DateUtil.format(Date())
        assertEquals(listOf(orderNo, "寄售", "202", "内销", "C0003广州优选生鲜", "电商中心", "华南销售部", "陈静", "现货",
            "P0013红心猕猴桃", "-", "120", "45", "0", "100", "是", "9%", "箱", today, today, "-", "自提", "广州冷库",
            "-", "-", "-", "202-华南库存组织", "华南库存组织"), snapshot.rows())
    }

    @Test
    fun stockOrganisationCodeNeedsBothPartsAndGiftOnlyWhenFlagged() {
        // Only the stock code is set and no organisation name, so both stock organisation rows
        // fall back to "-"; isGift = 0 shows "否", and the customer row joins number and name with
        // no separator ("C1" + "甲" gives "C1甲").
        val order = OrderDetailBean(orderNo = "XS1", customerNumber = "C1", customerName = "甲", isGift = 0, stockCode = "202")
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageOrderDetailActivity::class.java).putExtra("orderDetail", order)
        val b = Robolectric.buildActivity(MessageOrderDetailActivity::class.java, intent).setup().get().binding
        assertEquals(listOf("XS1", "C1甲", "否", "-", "-"),
            listOf(b.itemOrderNo, b.itemCustomer, b.itemIsGift, b.itemStockOrganizationCode, b.itemStockOrganization).map { it.mTvContent.text.toString() })
    }
}
