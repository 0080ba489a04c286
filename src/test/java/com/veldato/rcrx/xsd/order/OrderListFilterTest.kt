/*
 * Exercises the order tab of MainActivity: the quick filters for delivery date, status and
 * delivery method, the sort popup, and the OrderFilterActivity screen whose result is handed back
 * to MainActivity. openOrderTab launches MainActivity, finds the OrderFragment and records the ids
 * of the first ten orders in the type-1 list as firstPage, which tests compare against after a
 * reset. openFilterScreen builds the filter screen from the intent MainActivity asked to start for
 * a result, and confirmFilterScreen feeds that screen's result code and intent back through
 * receiveResult. The list reloads asynchronously after each change, so the assertions wait through
 * await and awaitList.
 */
package com.veldato.rcrx.xsd.order

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.app.RcrxApp
import com.veldato.rcrx.xsd.idleUntil
import com.veldato.rcrx.xsd.ui.activity.MainActivity
import com.veldato.rcrx.xsd.ui.activity.OrderFilterActivity
import com.veldato.rcrx.xsd.ui.dialog.OrderDeliveryDateFilterDialog
import com.veldato.rcrx.xsd.ui.dialog.OrderDeliveryTypeFilterDialog
import com.veldato.rcrx.xsd.ui.dialog.OrderStatusFilterDialog
import com.veldato.rcrx.xsd.ui.dialog.SaleManSelectDialog
import com.veldato.rcrx.xsd.ui.dialog.SkuSelectDialog
import com.veldato.rcrx.xsd.ui.dialog.StockSelectDialog
import com.veldato.rcrx.xsd.ui.fragment.OrderFragment
import com.veldato.rcrx.xsd.ui.fragment.OrderListFragment
import com.veldato.rcrx.xsd.widget.OrderStockFilterView
import java.time.Duration
import java.time.LocalDate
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import util.DateUtil

/**
 * The order tab's quick filters and sort, the filter screen's options failing to load, its pickers and filter
 * widgets, driven from MainActivity's order tab against the backend stand-in,
 * signed in as zhangwei ("my orders").
 */
@RunWith(RobolectricTestRunner::class)
class OrderListFilterTest {
    @get:Rule
    val backend = BackendRule()

    private lateinit var main: MainActivity
    private lateinit var tab: OrderFragment
    /**
     * Ids on the first page before any filter; this is the baseline after a reset or a 全部 pick.
     */
    private lateinit var firstPage: List<Long?>
    /**
     * The intent MainActivity passed when starting the filter screen for a result, kept so that
     * the result can be routed back to the same request.
     */
    private lateinit var filterRequest: Intent

    @Before
    fun openOrderTab() {
        RcrxApp.instance.startInitOnce()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tab = main.supportFragmentManager.fragments.filterIsInstance<OrderFragment>().single()
        // Ten rows are expected on the unfiltered first page; the test waits for that load before
        // recording them.
        idleUntil { ids().size == 10 }
        firstPage = ids()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The tab holds several OrderListFragment children, and the one with argument type 1 is the
     * list these tests read.
     */
    private fun mine() = tab.childFragmentManager.fragments.filterIsInstance<OrderListFragment>()
        .single { it.arguments?.getInt("type") == 1 }

    /**
     * Gives an empty list while no adapter is attached.
     */
    private fun ids() = mine().listAdapter?.data.orEmpty().map { it.id }

    /**
     * If the condition is never met, the failure from idleUntil is swallowed, so that assertEquals
     * reports the expected and actual values instead.
     */
    private fun <T> await(expected: T, actual: () -> T) {
        runCatching { idleUntil { actual() == expected } }
        assertEquals(expected, actual())
    }

    /**
     * Compared as a set, so only membership is checked, not row order.
     */
    private fun awaitList(expected: Set<Long>) = await(expected) { ids().toSet() }

    /** Texts of view [id] in the rows the order list shows. */
    private fun shown(id: Int): List<String> =
        mine().requireView().findViewById<RecyclerView>(R.id.recycler_view).laidOut().children
            .mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }.toList()

    /**
     * RecyclerView creates child rows only after measure and layout. This uses a 1080 px wide
     * frame with an unspecified height spec (0), then lays it out 4000 px tall so that enough rows
     * exist to be read.
     */
    private fun RecyclerView.laidOut() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        layout(0, 0, 1080, 4000)
    }

    /**
     * Finds a cell by its text, whether the cell is a TextView itself or holds one with id
     * tv_item. first() throws if no cell matches.
     */
    private fun RecyclerView.cell(text: String): View = laidOut().children
        .first { ((it as? TextView) ?: it.findViewById(R.id.tv_item)).text.toString() == text }

    private fun RecyclerView.data() = (adapter as BaseQuickAdapter<*, *>).data

    /**
     * Idles first so that a dialog added by a fragment transaction is attached, then expects
     * exactly one fragment of type D.
     */
    private inline fun <reified D> dialogIn(manager: FragmentManager): D {
        idle()
        return manager.fragments.filterIsInstance<D>().single()
    }

    private fun pickDate(date: LocalDate) {
        // updateDate takes a zero-based month, hence monthValue - 1.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun openFilterScreen(): OrderFilterActivity {
        tab.binding.ivFilter.performClick()
        // Robolectric records the started intent instead of launching it; the intent is also kept
        // for confirmFilterScreen.
        filterRequest = shadowOf(main).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(OrderFilterActivity::class.java, filterRequest).setup().get()
    }

    private fun confirmFilterScreen(screen: OrderFilterActivity) {
        screen.binding.tvConfirm.performClick()
        // Delivers the filter screen's result to MainActivity as the platform would, and this is
        // how the tab receives the picks.
        shadowOf(main).receiveResult(filterRequest, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    @Test
    fun customDeliveryDateRangeShowsOnlyOrdersDeliveredInItAndResetShowsAllAgain() {
        tab.binding.tvDeliveryDate.performClick()
        val dialog = dialogIn<OrderDeliveryDateFilterDialog>(tab.childFragmentManager)
        // A custom range opens a start-date picker and then an end-date picker.
        dialog.mDialogBinding.llSelfDate.performClick()
        val from = LocalDate.now().minusDays(3)
        val to = from.plusDays(1)
        pickDate(from)
        val end = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker
        // The end picker's minimum is the picked start date.
        assertEquals("$from", DateUtil.format(java.util.Date(end.minDate)))
        // Its maximum is 179 days after the start, so a range spans at most 180 days counting both
        // ends.
        assertEquals("${from.plusDays(179)}", DateUtil.format(java.util.Date(end.maxDate)))
        pickDate(to)
        dialog.mDialogBinding.tvConfirm.performClick()

        // The label shows the ISO start and end joined by a hyphen, and is marked selected.
        assertEquals("$from-$to", tab.binding.tvDeliveryDate.text.toString())
        assertTrue(tab.binding.tvDeliveryDate.isSelected)
        awaitList(setOf(5007L, 5012L, 5013L))
        // ISO date strings sort like dates, so comparing the first ten characters of each row's
        // date with a string range checks that it lies between from and to.
        assertTrue(shown(R.id.tv_date).all { it.take(10) in "$from".."$to" })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the label takes one tap per 500 ms
        tab.binding.tvDeliveryDate.performClick()
        // Reset clears the range, restores the plain label and brings back the unfiltered first
        // page.
        dialogIn<OrderDeliveryDateFilterDialog>(tab.childFragmentManager).mDialogBinding.tvReset.performClick()
        assertEquals("发货日期", tab.binding.tvDeliveryDate.text.toString())
        assertFalse(tab.binding.tvDeliveryDate.isSelected)
        await(firstPage) { ids() }
    }

    private fun openStatusDialog(): OrderStatusFilterDialog {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the label takes one tap per 500 ms
        tab.binding.tvOrderStatus.performClick()
        return dialogIn(tab.childFragmentManager)
    }

    @Test
    fun orderStatusPicksShowOnlyOrdersInThem() {
        val dialog = openStatusDialog()
        // Several statuses may be chosen, and the label joins them with a slash.
        dialog.mDialogBinding.recyclerView.cell("待提交").performClick()
        dialog.mDialogBinding.recyclerView.cell("待分配").performClick()
        dialog.mDialogBinding.tvConfirm.performClick()

        assertEquals("待提交/待分配", tab.binding.tvOrderStatus.text.toString())
        awaitList(setOf(5001L, 5002L, 5006L, 5007L, 5010L, 5011L, 5013L, 5027L))
        // Every shown row carries one of the two statuses, and both statuses appear.
        assertEquals(setOf("待提交", "待分配"), shown(R.id.tv_status).toSet())
    }

    @Test
    fun orderStatusAllIsExclusiveAndResetRestoresTheLabel() {
        var dialog = openStatusDialog()
        dialog.mDialogBinding.recyclerView.cell("已失效").performClick()
        dialog.mDialogBinding.tvConfirm.performClick()
        awaitList(setOf(5005L))

        dialog = openStatusDialog()
        val grid = dialog.mDialogBinding.recyclerView
        // The dialog shows the earlier pick as selected when it is reopened.
        assertTrue(grid.cell("已失效").isSelected)
        // Picking 全部 deselects every other status.
        grid.cell("全部").performClick()
        assertFalse(grid.cell("已失效").isSelected)
        dialog.mDialogBinding.tvConfirm.performClick()
        assertEquals("全部", tab.binding.tvOrderStatus.text.toString())
        // 全部 still leaves the label selected and shows the whole first page; only reset below
        // clears the selection.
        assertTrue(tab.binding.tvOrderStatus.isSelected)
        awaitList(firstPage.filterNotNull().toSet())

        openStatusDialog().mDialogBinding.tvReset.performClick()
        assertEquals("订单状态", tab.binding.tvOrderStatus.text.toString())
        assertFalse(tab.binding.tvOrderStatus.isSelected)
    }

    @Test
    fun deliveryMethodPickShowsOnlyOrdersSentThatWay() {
        tab.binding.tvDeliveryType.performClick()
        // The dialog appears only after a delay, so the test waits for it before dialogIn insists
        // on exactly one.
        idleUntil { tab.childFragmentManager.fragments.any { it is OrderDeliveryTypeFilterDialog } }
        val dialog = dialogIn<OrderDeliveryTypeFilterDialog>(tab.childFragmentManager)
        val grid = dialog.mDialogBinding.recyclerView
        // 全部 starts selected and is cleared as soon as a specific method is picked.
        assertTrue(grid.cell("全部").isSelected)
        grid.cell("自提").performClick()
        assertFalse(grid.cell("全部").isSelected)
        dialog.mDialogBinding.tvConfirm.performClick()

        assertEquals("自提", tab.binding.tvDeliveryType.text.toString())
        awaitList(setOf(5003L, 5005L))
        // Checks the loaded data rather than the rows shown, so every loaded order must use that
        // method.
        assertTrue(mine().listAdapter!!.data.all { it.deliverMode == "自提" })
    }

    @Test
    fun sortByDeliveryDateAscendingReordersTheListAndIsHighlightedNextTime() {
        // Each call reads the latest popup window, so after the second tap it returns the new
        // popup.
        val popup = { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView }
        tab.binding.ivRank.performClick()
        assertTrue(popup().findViewById<View>(R.id.tv_default).isSelected)
        popup().findViewById<View>(R.id.tv_delivery_date_up).performClick()
        // Ascending delivery date puts order 5005 first, and the page still holds ten rows.
        idleUntil { ids().firstOrNull() == 5005L }
        assertEquals(10, ids().size)
        val dates = mine().listAdapter!!.data.map { it.deliverTime!! }
        // The delivery times must already be in ascending order.
        assertEquals(dates.sorted(), dates)

        tab.binding.ivRank.performClick()
        // Reopening the popup highlights the current sort, and choosing default restores the
        // firstPage order.
        assertTrue(popup().findViewById<View>(R.id.tv_delivery_date_up).isSelected)
        popup().findViewById<View>(R.id.tv_default).performClick()
        await(firstPage) { ids() }
    }

    @Test
    fun salesmanPickedOnTheFilterScreenNarrowsTheList() {
        val screen = openFilterScreen()
        screen.binding.tvSaleMan.performClick()
        val dialog = dialogIn<SaleManSelectDialog>(screen.supportFragmentManager)
        val rows = dialog.mDialogBinding.recyclerView
        // Four department-salesman entries are expected before picking.
        idleUntil { rows.data().size == 4 }
        rows.cell("华东销售部-刘洋").performClick()
        dialog.mDialogBinding.tvConfirm.performClick()
        assertEquals("华东销售部-刘洋", screen.binding.tvSaleMan.text.toString())

        confirmFilterScreen(screen)
        awaitList(setOf(5004L, 5011L))
        // List rows join department and name with a full-width colon, while the picker uses a
        // hyphen.
        assertEquals(setOf("华东销售部：刘洋"), shown(R.id.tv_employee_name).toSet())
    }

    @Test
    fun materialsPagedSearchedAndPickedNarrowTheList() {
        val screen = openFilterScreen()
        screen.binding.tvMaterialName.performClick()
        val dialog = dialogIn<SkuSelectDialog>(screen.supportFragmentManager)
        val rows = dialog.mDialogBinding.recyclerView
        idleUntil { rows.data().size == 20 }
        // The first load holds 20 materials, and laying out the list is what brings the count to
        // 22.
        idleUntil { rows.laidOut().data().size == 22 }
        dialog.mDialogBinding.etSearch.setText("猕猴桃")
        // The search runs on the keyboard's search action.
        dialog.mDialogBinding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { rows.data().size == 4 }
        rows.cell("P0013红心猕猴桃").performClick()
        rows.cell("P0014黄心猕猴桃").performClick()
        dialog.mDialogBinding.tvConfirm.performClick()
        // Several materials may be picked, and the row joins them with a slash.
        assertEquals("P0013红心猕猴桃/P0014黄心猕猴桃", screen.binding.tvMaterialName.text.toString())

        confirmFilterScreen(screen)
        awaitList(setOf(5003L, 5008L, 5014L))
    }

    @Test
    fun warehouseOfThePickedShippingEntityNarrowsTheList() {
        val screen = openFilterScreen()
        val entities = screen.findViewById<ViewGroup>(R.id.entity_filer_view)
        // Once loaded, entity_filer_view holds three cells: 全部 plus one cell per entity.
        idleUntil { entities.childCount == 3 }
        // With the third cell picked, the warehouse picker lists a single warehouse.
        entities.getChildAt(2).performClick()
        screen.binding.tvStock.performClick()
        val dialog = dialogIn<StockSelectDialog>(screen.supportFragmentManager)
        val rows = dialog.mDialogBinding.recyclerView
        idleUntil { rows.data().isNotEmpty() }
        assertEquals(1, rows.data().size)
        rows.cell("华南农产品有限公司-广州冷库").performClick()
        dialog.mDialogBinding.tvConfirm.performClick()
        assertEquals("华南农产品有限公司-广州冷库", screen.binding.tvStock.text.toString())

        confirmFilterScreen(screen)
        awaitList(setOf(5003L, 5008L, 5010L, 5012L))
    }

    @Test
    fun filterWidgetsKeepAllExclusiveCutLongNamesAndTheirPicksReachTheTab() {
        val screen = openFilterScreen()
        val entities = screen.findViewById<ViewGroup>(R.id.entity_filer_view)
        idleUntil { entities.childCount == 3 }
        // Long entity names are cut after eight characters and end in ...
        assertEquals(listOf("全部", "华东供应链有限公...", "华南农产品有限公..."),
            entities.children.map { (it as TextView).text.toString() }.toList())
        val deps = screen.binding.saleDepFilterView.findViewById<RecyclerView>(R.id.recycler_view)
        deps.cell("华东销售部").performClick()
        // Picking a department clears 全部, and picking 全部 clears the department again.
        assertFalse(deps.cell("全部").isSelected)
        deps.cell("全部").performClick()
        assertFalse(deps.cell("华东销售部").isSelected)
        deps.cell("华南销售部").performClick()
        screen.binding.deliverTypeFilterView.findViewById<RecyclerView>(R.id.recycler_view).cell("送货").performClick()
        screen.binding.statusFilterView.findViewById<RecyclerView>(R.id.recycler_view).cell("已分配").performClick()
        entities.getChildAt(2).performClick()
        // Picking an entity clears that widget's 全部 cell at index 0.
        assertFalse(entities.getChildAt(0).isSelected)

        confirmFilterScreen(screen)
        // The status and delivery method chosen on the filter screen appear on the tab's quick
        // filter labels.
        assertEquals("已分配", tab.binding.tvOrderStatus.text.toString())
        assertEquals("送货", tab.binding.tvDeliveryType.text.toString())
        // no delivery date was picked, so the tab claims none
        assertEquals("发货日期", tab.binding.tvDeliveryDate.text.toString())
        assertFalse(tab.binding.tvDeliveryDate.isSelected)
        awaitList(setOf(5008L, 5012L))

        // the warehouse flow layout (no screen uses it) is as tall as the tallest cell of its row
        val warehouses = OrderStockFilterView(screen).findViewById<ViewGroup>(R.id.warehouse_filer_view)
        // Two cells, each 100 px wide and 40 and 80 px tall, fit in one 1080 px row.
        listOf(40, 80).forEach { warehouses.addView(View(screen), ViewGroup.LayoutParams(100, it)) }
        warehouses.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        assertEquals(80, warehouses.measuredHeight)
    }

    @Test
    fun filterScreenOpenedWithTheBackendDownSaysSoAndDoesNotCrash() {
        val crashes = mutableListOf<Throwable>()
        // Collects uncaught exceptions instead of letting them end the run, so that a crash shows
        // up in the assertion below.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        // Stopping the rule's server makes the filter screen's requests fail.
        backend.server.stop()
        val screen = openFilterScreen()
        idleUntil { ShadowToast.getTextOfLatestToast() == "服务器开小差了，请稍后再试~" }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Throwable>(), crashes)
        // The view model's liveData was never given a value.
        assertNull(screen.viewModel.liveData.value)
    }
}
