/*
 * Checks the delete and submit/revoke buttons on order cards in MainActivity's list of order type
 * 1. The first test swaps the adapter data for five beans that carry only an id and a status, so
 * that the status alone decides which buttons show, then opens the revoke and submit confirm
 * dialogs and waits for the backend status to change. The second test filters the list by remark
 * down to one order, deletes it and expects the empty-list state. FilterStore is reset after each
 * test because the second one writes to it.
 */
package com.veldato.rcrx.xsd.order

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import api.OrderApi
import com.common.lib.util.RequestBodyUtil
import com.veldato.base.widget.GYCommonUIStateLayout
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.app.RcrxApp
import com.veldato.rcrx.xsd.bean.OrderDetailBean
import com.veldato.rcrx.xsd.idleUntil
import com.veldato.rcrx.xsd.ui.activity.MainActivity
import com.veldato.rcrx.xsd.ui.dialog.OrderOperateConfirmDialog
import com.veldato.rcrx.xsd.ui.fragment.OrderListFragment
import filter.FilterStore
import uiintent.ListIntent
import kotlinx.coroutines.runBlocking
import network.NetworkHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An order card offers delete and submit/revoke only in the statuses that allow them, and deletes. */
@RunWith(RobolectricTestRunner::class)
class OrderCardActionsTest {
    @get:Rule val backend = BackendRule()

    /**
     * Collects fragments recursively through child fragment managers, since the list fragments are
     * not all direct children of the activity.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private fun status(id: Long) = runBlocking {
        // Reads the order's status from the backend; null when the order does not exist or has no
        // status.
        NetworkHolder.create(OrderApi::class.java).getOrderById(RequestBodyUtil.toRequestBody(mapOf("id" to id))).data?.orderStatus
    }

    @Test
    fun cardsOfferDeleteOnlyUnsubmittedAndTheActionTheStatusAllows() {
        RcrxApp.instance.startInitOnce()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun mine() = main.supportFragmentManager.all().filterIsInstance<OrderListFragment>()
            .firstOrNull { it.viewModel.orderType == 1 && it.listAdapter?.data?.isNotEmpty() == true }
        idleUntil { mine() != null }
        val page = mine()!!
        // the seed's orders in statuses 7, 5, 3, 4 and 6
        page.listAdapter!!.setList(listOf(5001L to 7, 5004L to 5, 5002L to 3, 5003L to 4, 5005L to 6)
            .map { (id, status) -> OrderDetailBean(id = id, orderStatus = status) })
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // A height of 8000 lets all five cards be bound at once; the layout is redone on each call
        // because clicks can rebind views.
        fun card(i: Int): View { list.measure(0, 0); list.layout(0, 0, 1080, 8000); return list.findViewHolderForAdapterPosition(i)!!.itemView }
        // Pairs whether delete is visible with the option's text, using "" when the option is
        // hidden.
        val offered = (0..4).map { i ->
            val option = card(i).findViewById<TextView>(R.id.tv_option)
            (card(i).findViewById<View>(R.id.tv_delete).visibility == View.VISIBLE) to (if (option.visibility == View.VISIBLE) option.text.toString() else "")
        }
        // Status 7 offers delete and "提交", status 5 only "提交", status 3 only "撤销", and statuses 4
        // and 6 offer neither.
        assertEquals(listOf(true to "提交", false to "提交", false to "撤销", false to "", false to ""), offered)

        fun confirm() = main.supportFragmentManager.all().filterIsInstance<OrderOperateConfirmDialog>().single()
        card(2).findViewById<View>(R.id.tv_option).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("确认撤销订单？", confirm().mDialogBinding.tvTitle.text.toString())
        // Dismissed without confirming, so order 5002 keeps its status.
        confirm().dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        card(1).findViewById<View>(R.id.tv_option).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("确认提交订单？", confirm().mDialogBinding.tvTitle.text.toString())
        confirm().mDialogBinding.tvRight.performClick()
        // Confirming submit on order 5004 (status 5) moves it to status 3 on the backend; the wait
        // polls until that shows.
        idleUntil { status(5004L) == 3 }
    }

    @After
    fun tearDown() = FilterStore.reset()

    @Test
    fun deletingTheOnlyCardShowsTheEmptyList() {
        RcrxApp.instance.startInitOnce()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun mine() = main.supportFragmentManager.all().filterIsInstance<OrderListFragment>()
            .single { it.viewModel.orderType == 1 }
        idleUntil { mine().listAdapter?.data?.isNotEmpty() == true }
        // Writing the remark filter and then sending Reset reloads the list with only the matching
        // order, 5001.
        FilterStore.params()["remark"] = "上午送达"
        mine().viewModel.handleIntent(ListIntent.Reset)
        idleUntil { mine().listAdapter!!.data.map { it.id } == listOf(5001L) }
        val list = mine().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1080, 8000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = main.supportFragmentManager.all().filterIsInstance<OrderOperateConfirmDialog>().single()
        assertEquals("确认删除订单？", confirm.mDialogBinding.tvTitle.text.toString())
        confirm.mDialogBinding.tvRight.performClick()
        idleUntil { mine().listAdapter!!.data.isEmpty() }
        // A null status shows the backend no longer has the order.
        assertNull(status(5001L))
        val state = mine().listAdapter!!.emptyLayout!!.getChildAt(0) as GYCommonUIStateLayout
        assertEquals(false to "什么都没有哦~", state.isLoading to state.messageView.text.toString())
    }
}
