/*
 * Drives the new-order form under Robolectric and checks that each picker row lists the expected
 * options, shows the chosen label and writes the matching key into the view model's params map.
 * Every test starts from openNewOrder, which initialises the app and launches OrderDetailActivity
 * with extra type 1. The helpers open pickers, tap labels and set dates through the platform
 * DatePickerDialog, then idle the main looper so dialog callbacks and data loads finish before the
 * assertions run. The date test checks the order-date and delivery-date rule, and the last test
 * switches to AddOrderActivity, saves through the confirm dialog and reads the order back through
 * OrderApi.
 */
package com.veldato.rcrx.xsd.order

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import api.OrderApi
import com.common.lib.base.ui.dialog.BaseDialog
import com.common.lib.util.RequestBodyUtil
import com.veldato.base.ui.base.activity.GYBaseVMActivity
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.app.RcrxApp
import com.veldato.rcrx.xsd.checked
import com.veldato.rcrx.xsd.databinding.ActivityAddOrderBinding
import com.veldato.rcrx.xsd.idleUntil
import com.veldato.rcrx.xsd.labels
import com.veldato.rcrx.xsd.openPicker
import com.veldato.rcrx.xsd.search
import com.veldato.rcrx.xsd.tap
import com.veldato.rcrx.xsd.ui.activity.AddOrderActivity
import com.veldato.rcrx.xsd.ui.activity.OrderDetailActivity
import com.veldato.rcrx.xsd.ui.dialog.OrderOperateConfirmDialog
import com.veldato.rcrx.xsd.ui.dialog.SingleCustomerSelectDialog
import com.veldato.rcrx.xsd.ui.dialog.SingleSkuSelectDialog
import com.veldato.rcrx.xsd.viewmodel.OrderOperateViewModel
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import network.NetworkHolder
import org.junit.Assert.assertEquals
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

/** The new-order form's pickers, its dates and the duplicate create screen. */
@RunWith(RobolectricTestRunner::class)
class OrderFormPickersTest {
    /**
     * JUnit rule that wraps each test, and backs the API calls that the screens and the last test
     * make.
     */
    @get:Rule val backend = BackendRule()

    /**
     * The last test reassigns this to an AddOrderActivity, so b and params read from whichever
     * screen is current.
     */
    private lateinit var screen: GYBaseVMActivity<ActivityAddOrderBinding, OrderOperateViewModel>
    /**
     * These are getters rather than stored values, so they follow screen after it has been
     * swapped.
     */
    private val b get() = screen.binding
    private val params get() = screen.viewModel.params

    @Before
    fun openNewOrder() {
        // Runs before any activity is built, so the screen starts on an initialised app.
        RcrxApp.instance.startInitOnce()
        screen = start(OrderDetailActivity::class.java)
    }

    /**
     * setup() takes the activity through create, start and resume. Extra "type" 1 is passed to
     * both screens these tests open as a new order.
     */
    private fun <A : GYBaseVMActivity<ActivityAddOrderBinding, OrderOperateViewModel>> start(type: Class<A>): A =
        Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type).putExtra("type", 1)).setup().get()

    /**
     * Open dialogs are the BaseDialog fragments of the activity's support fragment manager, so a
     * dismissed picker drops out of this list.
     */
    private fun dialogs() = screen.supportFragmentManager.fragments.filterIsInstance<BaseDialog<*>>()

    /**
     * Suitable only where picking a new value closes the dialog, because it asserts that no dialog
     * is left open.
     */
    private fun pick(row: View, label: String) {
        screen.openPicker(row).tap(label)
        assertTrue(dialogs().isEmpty())
    }

    private fun pickDate(row: View, day: LocalDate) {
        // Moves the main looper clock on by one second before each click, so repeated pickDate
        // calls on rows are spaced a second apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row.performClick()
        // The row must open a platform DatePickerDialog; the cast fails if the latest dialog is
        // anything else.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog counts months from zero and LocalDate's monthValue from one, so March
        // (3) is passed as 2.
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        // The positive button fires the dialog's date-set callback, and the idle that follows runs
        // whatever the form posts in response.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The text a form row displays, read from its tv_content child.
     */
    private fun View.shown() = findViewById<TextView>(R.id.tv_content).text.toString()

    @Test
    fun dictionaryPickerListsTheEnabledValuesAndFillsTheRow() {
        val modes = screen.openPicker(b.itemDeliveryType)
        // The options arrive with a dictionary request, so labels stay empty until it completes.
        idleUntil { modes.labels().isNotEmpty() }
        // Exactly these three options are expected, in this order.
        assertEquals(listOf("自提", "送货", "物流"), modes.labels())
        modes.tap("送货")
        assertEquals("送货", b.itemDeliveryType.shown())
        // The chosen label itself is stored under deliverMode, not a code.
        assertEquals("送货", params["deliverMode"])

        pick(b.itemReceiptType, "寄售")
        assertEquals("寄售", b.itemReceiptType.shown())
        assertEquals("寄售", params["invoiceType"])
    }

    @Test
    fun tappingTheCurrentValueKeepsThePickerOpen() {
        // Tapping the label that is already chosen leaves it checked and keeps this picker as the
        // only open dialog, which is unlike pick(), where the dialog closes.
        pick(b.itemReceiptType, "寄售")
        val types = screen.openPicker(b.itemReceiptType)
        types.tap("寄售")
        assertEquals(listOf("寄售"), types.checked())
        assertEquals(listOf(types), dialogs())
        // Closed by hand because the next pick() asserts that no dialog is left open.
        types.dismiss()

        pick(b.itemSaleChannel, "大客户中心")
        val channels = screen.openPicker(b.itemSaleChannel)
        channels.tap("大客户中心")
        assertEquals(listOf("大客户中心"), channels.checked())
        assertEquals(listOf(channels), dialogs())
    }

    @Test
    fun customerPickerSearchesEnabledCustomersAndFillsTheRow() {
        // Cast to SingleCustomerSelectDialog so that search() can be used on it.
        val customers = screen.openPicker(b.itemCustomer) as SingleCustomerSelectDialog
        // Waits for the first load to show C0001 before searching, so the search result is not
        // confused with the initial list.
        idleUntil { "C0001上海鲜果贸易有限公司" in customers.labels() }
        customers.search("深圳")
        idleUntil { customers.labels() == listOf("C0009深圳鲜到家") }
        customers.tap("C0009深圳鲜到家")
        assertTrue(dialogs().isEmpty())
        assertEquals("C0009深圳鲜到家", b.itemCustomer.shown())
        // The row shows code plus name, while params gets the numeric id 209 as a Long.
        assertEquals(209L, params["customerId"])
    }

    @Test
    fun salesmanNeedsADepartmentAndIsDroppedWhenTheDepartmentChanges() {
        // With no department chosen, the salesman row raises this toast and opens no dialog.
        b.itemSaleMan.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请先选择销售部门", ShadowToast.getTextOfLatestToast())
        assertTrue(dialogs().isEmpty())

        val departments = screen.openPicker(b.itemSaleDep)
        idleUntil { departments.labels().isNotEmpty() }
        assertEquals(listOf("华东销售部", "华南销售部"), departments.labels())
        departments.tap("华东销售部")
        assertEquals("华东销售部", b.itemSaleDep.shown())
        assertEquals(11L, params["depId"])

        val salesmen = screen.openPicker(b.itemSaleMan)
        idleUntil { salesmen.labels().isNotEmpty() }
        // Only the two salesmen of 华东销售部 are listed once that department is chosen.
        assertEquals(listOf("张伟", "刘洋"), salesmen.labels())
        salesmen.tap("刘洋")
        assertEquals("刘洋", b.itemSaleMan.shown())
        assertEquals(102L, params["saleUserId"])

        // Switching to another department clears the salesman row and removes saleUserId, so a
        // salesman never stays paired with a different department.
        pick(b.itemSaleDep, "华南销售部")
        assertEquals(12L, params["depId"])
        assertEquals("", b.itemSaleMan.shown())
        assertNull(params["saleUserId"])
    }

    @Test
    fun materialPickerSearchesOnSaleMaterialsAndFillsTheRow() {
        val materials = screen.openPicker(b.itemMaterial) as SingleSkuSelectDialog
        // Waits for the initial list before searching, as in the customer test.
        idleUntil { "P0001红富士苹果 一级" in materials.labels() }
        materials.search("猕猴桃")
        // Waits on the size so the list is not read while the search result is still replacing the
        // first page.
        idleUntil { materials.labels().size == 4 }
        assertEquals(listOf("P0013红心猕猴桃", "P0014黄心猕猴桃", "P0015绿心猕猴桃", "P0016徐香猕猴桃"), materials.labels())
        materials.tap("P0014黄心猕猴桃")
        assertEquals("P0014黄心猕猴桃", b.itemMaterial.shown())
        assertEquals(414L, params["skuId"])
    }

    @Test
    fun warehousePickerListsEnabledWarehousesAndFillsTheRow() {
        val stocks = screen.openPicker(b.itemDeliveryWarehouse)
        idleUntil { stocks.labels().isNotEmpty() }
        assertEquals(listOf("上海一号仓", "杭州中转仓", "广州冷库"), stocks.labels())
        stocks.tap("杭州中转仓")
        assertEquals("杭州中转仓", b.itemDeliveryWarehouse.shown())
        // The warehouse is stored by its id 32 under stockErpId.
        assertEquals(32L, params["stockErpId"])
    }

    @Test
    fun stockOrganisationPickFillsCodeAndName() {
        val organisations = screen.openPicker(b.itemStockOrganizationCode)
        idleUntil { organisations.labels().isNotEmpty() }
        assertEquals(listOf("201-华东库存组织", "202-华南库存组织"), organisations.labels())
        organisations.tap("202-华南库存组织")
        assertEquals("202-华南库存组织", b.itemStockOrganizationCode.shown())
        assertEquals("华南库存组织", b.itemStockOrganization.shown())
        // One pick fills two rows: from 202-华南库存组织, the code 202 goes to stockCode, and the name
        // 华南库存组织 goes to the organisation row and to inventoryOrganize.
        assertEquals("202" to "华南库存组织", params["stockCode"] to params["inventoryOrganize"])
    }

    @Test
    fun fixedListPickersFillOrganisationAndChannel() {
        val organisations = screen.openPicker(b.itemSaleOrganization)
        // No wait is needed here, because these ten codes are present as soon as the picker opens.
        assertEquals(listOf("101", "201", "202", "203", "204", "205", "206", "209", "301", "304"), organisations.labels())
        organisations.tap("203")
        assertEquals("203", b.itemSaleOrganization.shown())
        assertEquals("203", params["saleOrganize"])

        pick(b.itemSaleChannel, "电商中心")
        assertEquals("电商中心", b.itemSaleChannel.shown())
        // The channel is stored as the number 3, not as its label.
        assertEquals(3, params["saleChannelType"])
    }

    @Test
    fun deliveryDateMayNotPrecedeTheOrderDateAndArrivalIsFree() {
        val today = LocalDate.now()
        // The form starts with today's date as the order date.
        assertEquals(today.toString(), b.itemOrderDate.shown())

        // A delivery date one day before the order date is refused with a toast, and the row stays
        // empty.
        pickDate(b.itemDeliveryDate, today.minusDays(1))
        assertEquals("发货日期不能小于订单日期", ShadowToast.getTextOfLatestToast())
        assertEquals("", b.itemDeliveryDate.shown())
        pickDate(b.itemDeliveryDate, today.plusDays(3))
        assertEquals(today.plusDays(3).toString(), b.itemDeliveryDate.shown())

        // Toasts are reset so that the next assertion can only see a toast raised by the next
        // pick.
        ShadowToast.reset()
        // Moving the order date to today+4, past the delivery date of today+3, is refused as well,
        // and startTime keeps today.
        pickDate(b.itemOrderDate, today.plusDays(4))
        assertEquals("发货日期不能小于订单日期", ShadowToast.getTextOfLatestToast())
        assertEquals(today.toString(), params["startTime"])
        // today+3 equals the delivery date, and an equal order date is accepted.
        pickDate(b.itemOrderDate, today.plusDays(3))
        assertEquals(today.plusDays(3).toString(), b.itemOrderDate.shown())

        ShadowToast.reset()
        // The arrival date has no bound: ten days back raises no toast and is stored as picked.
        pickDate(b.itemArriveDate, today.minusDays(10))
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(today.minusDays(10).toString(), b.itemArriveDate.shown())
        assertEquals(today.minusDays(10).toString(), params["arrivalTime"])
    }

    @Test
    fun addOrderScreenRoundsTheRateMarksAnyDiscountAsGiftAndCreatesTheOrder() {
        // Replaces the screen built in openNewOrder; b and params now read from this
        // AddOrderActivity.
        screen = start(AddOrderActivity::class.java)
        b.itemSalePrice.mEtContent.setText("3")
        b.itemDiscountPrice.mEtContent.setText("2")
        // Price 3 with discount 2 gives (3 - 2) / 3 = 0.3333, shown as 33.33 percent with two
        // decimals.
        assertEquals("33.33", b.itemDiscountRate.shown())
        // For the same pair, OrderDetailActivity shows 否; this screen shows 是 as soon as there is
        // any discount.
        assertEquals("是", b.itemIsGift.shown())
        b.itemPredictCount.mEtContent.setText("5")
        b.itemOrderNotes.mEtContent.setText("added-order")
        b.itemCustomerNotes.mEtContent.setText("请提前电话联系")
        // Fills the remaining required fields straight into params, bypassing the pickers.
        // deliverTime copies startTime so that the delivery date equals the order date.
        params.putAll(mapOf("invoiceType" to "标准销售", "saleOrganize" to "201", "saleCategory" to "内销",
            "customerId" to 201L, "saleChannelType" to 1, "depId" to 11L, "saleUserId" to 101L, "saleType" to "现货",
            "skuId" to 401L, "deliverTime" to params["startTime"], "deliverMode" to "送货", "stockErpId" to 31L,
            "stockCode" to "201"))

        b.tvSave.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Save opens exactly one dialog, the confirm dialog, and tvRight is clicked to confirm it.
        val confirm = dialogs().single() as OrderOperateConfirmDialog
        assertEquals("确定要保存吗？", confirm.mDialogBinding.tvTitle.text.toString())
        confirm.mDialogBinding.tvRight.performClick()
        // The screen finishes itself after a successful save, which is what the wait looks for.
        idleUntil { screen.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // Reads the saved order back through OrderApi, filtered by the remark added-order, and
        // expects exactly one record. The call runs inside runBlocking on the test thread.
        val saved = runBlocking {
            NetworkHolder.create(OrderApi::class.java).getOrderPage(RequestBodyUtil.toRequestBody(
                mapOf("remark" to "added-order", "pageIndex" to 1, "pageSize" to 10))).data!!.records!!.single()
        }
        // The third argument is the allowed delta, so the value must match exactly.
        assertEquals(2.0, saved.discountPrice!!, 0.0)
        assertEquals(5.0, saved.predictNumber!!, 0.0)
        assertEquals(7, saved.orderStatus)
        assertEquals("请提前电话联系", saved.customerRemark)
    }
}
