package com.veldato.rcrx.xsd.order

import android.app.Activity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.common.lib.base.app.BaseApp
import com.veldato.base.viewmodel.GYBaseViewModel
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.bean.SaleManBean
import com.veldato.rcrx.xsd.idleUntil
import com.veldato.rcrx.xsd.ui.activity.OrderDetailActivity
import com.veldato.rcrx.xsd.ui.activity.OrderFilterActivity
import com.veldato.rcrx.xsd.ui.dialog.OrderOperateConfirmDialog
import com.veldato.rcrx.xsd.viewmodel.OrderListViewModel
import com.veldato.rcrx.xsd.viewmodel.OrderOperateViewModel
import filter.FilterStore
import intent.StatisticIntent
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import uistate.ListState
import uistate.UiEvent
import util.DateUtil

/** An order's life through the order view models against the backend stand-in, signed in as zhangwei. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class OrderFlowTest {
    @get:Rule
    val backend = BackendRule()

    @Before
    fun setUp() {
        FilterStore.reset()
    }

    @After
    fun tearDown() {
        FilterStore.reset()
    }

    /** Runs one request of [vm] to its end and returns the toasts it showed. */
    private fun <V : GYBaseViewModel<*>> call(vm: V, block: V.() -> Unit): List<String> {
        // The observer is added before the block runs, and events is cleared first so a value
        // LiveData replays to a new observer is not taken for this request.
        val events = mutableListOf<UiEvent>()
        vm.event.observeForever { events += it }
        events.clear()
        vm.block()
        // ShowLoading(false, null) marks the end of the request, so waiting for it means the
        // toasts after it are complete.
        idleUntil { events.any { it == UiEvent.ShowLoading(false, null) } }
        return events.filterIsInstance<UiEvent.ShowToast>().map { it.message }
    }

    private fun list(type: Int = 1) = OrderListViewModel().apply {
        // orderType must be set before Refresh, since the refresh uses it.
        orderType = type
        val states = mutableListOf<ListState>()
        listState.observeForever { states += it }
        handleIntent(uiintent.ListIntent.Refresh)
        // Done once the latest state is anything but Refreshing, whether loaded, empty or failed.
        idleUntil { states.lastOrNull().let { it != null && it != ListState.Refreshing } }
    }

    private fun status(id: Long): Int? {
        // A fresh detail view model per call, so no earlier detail is left; the result is null
        // when the order is not found.
        val detail = OrderOperateViewModel()
        detail.orderId = id
        call(detail) { handleIntent(StatisticIntent.Init) }
        return detail.detailLiveData.value?.orderStatus
    }

    @Test
    fun orderIsSavedSubmittedRevokedAndDeletedAndRefusedInTheWrongStatus() {
        val today = DateUtil.format(Date())
        val form = OrderOperateViewModel()
        // An empty form fails validation; the params put next are enough for it to pass.
        assertFalse(form.validateForm())
        form.params.putAll(mapOf("invoiceType" to "标准销售", "saleOrganize" to "201", "saleCategory" to "内销",
            "customerId" to 201L, "saleChannelType" to 1, "depId" to 11L, "saleUserId" to 101L, "saleType" to "现货",
            "skuId" to 401L, "predictNumber" to 5.0, "price" to 8.5, "discountPrice" to 8.0, "startTime" to today,
            "deliverTime" to today, "deliverMode" to "送货", "stockErpId" to 31L, "stockCode" to "201",
            "remark" to "life-of-an-order"))
        assertTrue(form.validateForm())
        call(form) { createOrder() }
        assertEquals(true, form.successLiveData.value)

        // The unique remark narrows the list to the order just saved.
        FilterStore.params()["remark"] = "life-of-an-order"
        val order = list().items.single()
        val id = order.id!!
        assertEquals(7, order.orderStatus)

        val vm = list()
        // Revoking in status 7 is refused with a toast, positionLiveData stays null and the status
        // is unchanged.
        call(vm) { cancelOrder(id) }
        assertEquals("订单当前状态不可撤销", ShadowToast.getTextOfLatestToast())
        assertNull(vm.positionLiveData.value)
        assertEquals(7, status(id))

        // Submit succeeds with the toast "提交成功", sets the position to -1 and moves the order to
        // status 3.
        assertEquals(listOf("提交成功"), call(vm) { submitOrder(id) })
        assertEquals(-1, vm.positionLiveData.value)
        assertEquals(3, status(id))

        // Delete is refused in status 3; the position keeps the -1 left by submit.
        call(vm) { deleteOrder(id, 0) }
        assertEquals("订单当前状态不可删除", ShadowToast.getTextOfLatestToast())
        assertEquals(-1, vm.positionLiveData.value)
        assertEquals(3, status(id))

        // Revoke returns the order to 7, where delete is allowed: the position becomes the index
        // passed, 0, and the order is gone.
        call(vm) { cancelOrder(id) }
        assertEquals(7, status(id))
        call(vm) { deleteOrder(id, 0) }
        assertEquals(0, vm.positionLiveData.value)
        assertNull(status(id))
        assertTrue(list().items.isEmpty())
    }

    @Test
    fun orderListPagesAndFilters() {
        val mine = list()
        // The first page holds 10 orders; load more must add more with no repeated id.
        assertEquals(10, mine.items.size)
        mine.handleIntent(uiintent.ListIntent.LoadMore)
        idleUntil { mine.items.size > 10 }
        assertTrue(mine.items.size > 10)
        assertEquals(mine.items.size, mine.items.map { it.id }.distinct().size)

        // Filtering on status 3 returns only submitted orders.
        FilterStore.params()["orderStatusList"] = listOf(3)
        val submitted = list(2)
        assertTrue(submitted.items.isNotEmpty())
        assertTrue(submitted.items.all { it.orderStatus == 3 })

        FilterStore.params()["deliverDateType"] = "今天"
        list(2)
        // Loading the list resolves "今天" into a start time, written back into FilterStore.
        assertEquals(DateUtil.startOfDay(Date()), FilterStore.params()["deliverStartTime"])
    }

    @Test
    fun filterConfirmedOnTheFilterScreenIsWhatTheListSends() {
        val activity = Robolectric.buildActivity(OrderFilterActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_remark).setText("上午送达")
        val dates = activity.findViewById<android.view.View>(R.id.deliver_date_filter_view)
            .findViewById<RecyclerView>(R.id.recycler_view)
        dates.measure(0, 0)
        dates.layout(0, 0, 900, 600)
        // Position 2 of the delivery date grid is "今天", as the result title checked below shows.
        dates.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        activity.findViewById<android.view.View>(R.id.tv_confirm).performClick()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("今天", result.resultIntent.getStringExtra("deliverDateTitle"))
        assertEquals("上午送达", FilterStore.params()["remark"])

        val today = DateUtil.format(Date())
        val orders = list().items
        assertTrue(orders.isNotEmpty())
        // The list applies both the remark and today's delivery date confirmed on the filter
        // screen.
        assertTrue(orders.all { it.remark!!.contains("上午送达") && it.deliverTime!!.startsWith(today) })
        assertEquals(DateUtil.startOfDay(Date()), FilterStore.params()["deliverStartTime"])
    }

    @Test
    fun editScreenFillsTheFormFromTheOrderAndClosesOnAnUnknownOrder() {
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java)
        // Type 2 opens an existing order for editing; the form is filled from the order, including
        // the saleUser bean and customerId.
        val screen = Robolectric.buildActivity(OrderDetailActivity::class.java, intent.putExtra("id", 5004L).putExtra("type", 2))
            .setup().get()
        idleUntil { screen.viewModel.detailLiveData.value != null }
        assertEquals(102L, (screen.viewModel.params["saleUser"] as SaleManBean).id)
        assertEquals(201L, screen.viewModel.params["customerId"])
        assertTrue(screen.binding.itemOrderNo.mTvContent.text.isNotEmpty())

        // The same intent with id 99999, an order that does not exist, closes the screen.
        val gone = Robolectric.buildActivity(OrderDetailActivity::class.java, intent.putExtra("id", 99999L)).setup().get()
        idleUntil { gone.isFinishing }
    }

    @Test
    fun editSavesTheSameOrderAndCopySavesANewOne() {
        // Opens order 5004 with the given type, sets the remark, saves, confirms the dialog and
        // waits for the screen to finish.
        fun save(type: Int, remark: String) {
            val intent = android.content.Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java)
            val screen = Robolectric.buildActivity(OrderDetailActivity::class.java, intent.putExtra("id", 5004L).putExtra("type", type))
                .setup().get()
            idleUntil { screen.viewModel.detailLiveData.value != null }
            screen.binding.itemOrderNotes.mEtContent.setText(remark)
            screen.binding.tvSave.performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            screen.supportFragmentManager.fragments.filterIsInstance<OrderOperateConfirmDialog>().single()
                .mDialogBinding.tvRight.performClick()
            idleUntil { screen.isFinishing }
        }
        save(2, "edited-order")
        FilterStore.params()["remark"] = "edited-order"
        assertEquals(listOf(5004L), list().items.map { it.id })
        // Editing keeps id 5004 and its status 5.
        assertEquals(5, status(5004L))

        save(3, "copied-order")
        FilterStore.params()["remark"] = "copied-order"
        // Copying (type 3) creates a new order in status 7 and leaves 5004's edited remark as it
        // was.
        val copy = list().items.single()
        assertTrue(copy.id != 5004L)
        assertEquals(7, copy.orderStatus)
        FilterStore.params()["remark"] = "edited-order"
        assertEquals(listOf(5004L), list().items.map { it.id })
    }

    @Test
    fun departmentChangeDropsTheSalesmenAndResetClearsTheWholeFilter() {
        // Prefills a salesman id and its bean so that the screen shows "department-name" on the
        // salesman row.
        FilterStore.params().putAll(mapOf("saleUserIds" to mutableListOf<Any?>(101L), "remark" to "上午送达",
            "selectedSaleMans" to mutableListOf(SaleManBean(id = 101L, userFullName = "张伟", deptName = "华东销售部"))))
        val activity = Robolectric.buildActivity(OrderFilterActivity::class.java).setup().get()
        val salesmen = activity.findViewById<android.widget.TextView>(R.id.tv_sale_man)
        assertEquals("华东销售部-张伟", salesmen.text.toString())
        val departments = activity.findViewById<android.view.View>(R.id.sale_dep_filter_view)
            .findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { (departments.adapter?.itemCount ?: 0) > 1 }
        departments.measure(0, 0)
        departments.layout(0, 0, 900, 600)
        // Picking a department at position 1 clears the salesman row, and confirming drops both
        // salesman keys.
        departments.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("", salesmen.text.toString())
        // A blank remark removes the key from FilterStore instead of storing "".
        activity.findViewById<EditText>(R.id.et_remark).setText("")
        activity.findViewById<android.view.View>(R.id.tv_confirm).performClick()
        assertTrue(FilterStore.params()["depIds"] is List<*>)
        assertFalse(FilterStore.params().containsKey("saleUserIds") || FilterStore.params().containsKey("selectedSaleMans"))
        assertNull(FilterStore.params()["remark"])

        val again = Robolectric.buildActivity(OrderFilterActivity::class.java).setup().get()
        // Reset empties the store, returns the default titles and finishes the screen.
        again.findViewById<android.view.View>(R.id.tv_reset).performClick()
        assertTrue(FilterStore.params().isEmpty())
        val titles = shadowOf(again).resultIntent
        assertEquals(listOf("发货日期", "订单状态", "发货方式"),
            listOf("deliverDateTitle", "orderStatusTitle", "deliverTypeTitle").map { titles.getStringExtra(it) })
        assertTrue(again.isFinishing)
    }

    @Test
    fun dateTypesBecomeTheRangesTheListSends() {
        val p = FilterStore.params()
        fun day(date: Date) = DateUtil.startOfDay(date) to DateUtil.endOfDay(date)
        // "明天" resolves to tomorrow's whole day (daysAgo(-1)) and "昨天" to yesterday's.
        p.putAll(mapOf("deliverDateType" to "明天", "orderDateType" to "昨天"))
        list(2)
        assertEquals(day(DateUtil.daysAgo(-1)), p["deliverStartTime"] to p["deliverEndTime"])
        assertEquals(day(DateUtil.daysAgo(1)), p["startTime"] to p["endTime"])

        // "本周" spans from the first day of the week through six days later, and "全部" clears the
        // order date range to null.
        p.putAll(mapOf("deliverDateType" to "本周", "orderDateType" to "全部"))
        list(2)
        val week = DateUtil.firstDayOfWeek()
        assertEquals(DateUtil.startOfDay(week) to DateUtil.endOfDay(DateUtil.addDays(week, 6)), p["deliverStartTime"] to p["deliverEndTime"])
        assertEquals(null to null, p["startTime"] to p["endTime"])

        // "自定义" keeps the given range unchanged; no order falls in those two days, so the list is
        // empty.
        p.putAll(mapOf("deliverDateType" to "自定义", "deliverStartTime" to "2020-01-01 00:00:00", "deliverEndTime" to "2020-01-02 23:59:59"))
        assertTrue(list(2).items.isEmpty())
        assertEquals("2020-01-01 00:00:00" to "2020-01-02 23:59:59", p["deliverStartTime"] to p["deliverEndTime"])
    }
}
