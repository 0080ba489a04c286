/*
 * Checks the new-order form's own input rules on OrderDetailActivity opened with extra type 1.
 * These are the discount rate and gift flag derived from the sale and discount prices, the save
 * checks that stop at the first missing or invalid field, and the caps and decimal limits on
 * number and text fields. Each test builds its own screen through newOrder and reads the view
 * model's params to see what the form stored.
 */
package com.veldato.rcrx.xsd.order

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.ui.activity.OrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.veldato.rcrx.xsd.ui.dialog.OrderOperateConfirmDialog
import java.time.Duration

/** The order form's own rules, on the new-order screen under RcrxApp against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OrderFormTest {
    @get:Rule
    val backend = BackendRule()

    private fun newOrder(): OrderDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java).putExtra("type", 1)
        // setup() runs the activity to resumed, and the idle afterwards lets work posted during
        // start-up finish before a test touches the form.
        return Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get().also {
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun pricesGiveTheDiscountRateAndGiftFlagAndRefuseADiscountAbovePrice() {
        val screen = newOrder()
        val b = screen.binding
        // Pairs the rate and gift row texts so that each step checks both at once.
        fun shown() = b.itemDiscountRate.mTvContent.text.toString() to b.itemIsGift.mTvContent.text.toString()

        b.itemSalePrice.mEtContent.setText("3")
        // With only a price entered, neither value is derived yet.
        assertEquals("" to "", shown())
        b.itemDiscountPrice.mEtContent.setText("2")
        // (3 - 2) / 3 gives 33.33 percent, and this screen shows 否 for a partial discount.
        assertEquals("33.33" to "否", shown())
        b.itemDiscountPrice.mEtContent.setText("0")
        // Discount 0 gives (3 - 0) / 3 = 100 percent and 是.
        assertEquals("100" to "是", shown())
        b.itemSalePrice.mEtContent.setText("10")
        // Raising the price to 10 with discount 0 still gives 100.
        assertEquals("100" to "是", shown())

        // 12 is above price 10, so it is refused: a toast is shown, the field is cleared,
        // discountPrice leaves params and both derived rows empty.
        b.itemDiscountPrice.mEtContent.setText("12")
        assertEquals("折后价不能大于销售单价", ShadowToast.getTextOfLatestToast())
        assertEquals("", b.itemDiscountPrice.mEtContent.text.toString())
        assertNull(screen.viewModel.params["discountPrice"])
        assertEquals("" to "", shown())

        b.itemDiscountPrice.mEtContent.setText("8.5")
        // (10 - 8.5) / 10 gives 15 percent, shown without trailing zeros.
        assertEquals("15" to "否", shown())
        // Clearing the price empties the derived rows and removes price from params.
        b.itemSalePrice.mEtContent.setText("")
        assertEquals("" to "", shown())
        assertNull(screen.viewModel.params["price"])
    }

    @Test
    fun saveRefusesAnIncompleteFormNamingTheFirstGapOnly() {
        val screen = newOrder()
        val params = screen.viewModel.params
        // Each call clears old toasts and lets a second of looper time pass before clicking. It
        // returns the toast raised by this save, or null if there was none.
        fun save(): String? {
            ShadowToast.reset()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the save button's throttle
            screen.binding.tvSave.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return ShadowToast.getTextOfLatestToast()
        }
        fun confirm() = screen.supportFragmentManager.fragments.filterIsInstance<OrderOperateConfirmDialog>()

        // An empty form stops at the first check, the document type.
        assertEquals("请选择单据类型", save())
        // Fills everything except the counts and the stock code. discountPrice 8.5, above price
        // 8.0, is left in to show which check is reported first.
        params.putAll(mapOf("invoiceType" to "标准销售", "saleOrganize" to "201", "saleCategory" to "内销",
            "customerId" to 201L, "saleChannelType" to 1, "depId" to 11L, "saleUserId" to 101L, "saleType" to "现货",
            "skuId" to 401L, "price" to 8.0, "discountPrice" to 8.5, "deliverTime" to params["startTime"],
            "deliverMode" to "送货", "stockErpId" to 31L))
        // The counts are checked before the prices: either the predicted count or the order count
        // must be set.
        assertEquals("预估数量和订单数量必须填写一项", save())
        screen.binding.itemOrderCount.mEtContent.setText("5")
        // Only once a count is set is the discount above the price reported.
        assertEquals("折后价不能大于销售单价", save())
        params["discountPrice"] = 8.0
        // With the prices fixed, the missing stock code is reported, and none of these failed
        // saves opened the confirm dialog.
        assertEquals("请选择库存组织代码", save())
        assertTrue(confirm().isEmpty())

        params["stockCode"] = "201"
        // A complete form raises no toast and opens the confirm dialog instead.
        assertNull(save())
        assertEquals("确定要保存吗？", confirm().single().mDialogBinding.tvTitle.text.toString())
    }

    @Test
    fun numberAndTextFieldsKeepToTheirCapsAndDecimals() {
        val screen = newOrder()
        val b = screen.binding
        val params = screen.viewModel.params
        val count = b.itemPredictCount.mEtContent
        count.setText(".")
        // A lone decimal point becomes 0.
        assertEquals("0.", count.text.toString())
        count.setText("12.3456")
        // Count fields keep two decimals by truncation: 12.3456 becomes 12.34, stored as a Double.
        assertEquals("12.34", count.text.toString())
        assertEquals(12.34, params["predictNumber"])
        // 100000000 is above the 99999999.99 cap, so the value is refused: a toast is shown, the
        // field is cleared and the key is removed.
        count.setText("100000000")
        assertEquals("请输入0-99999999.99的数字", ShadowToast.getTextOfLatestToast())
        assertEquals("", count.text.toString())
        assertNull(params["predictNumber"])
        count.setText("0.00")
        // Calls the focus listener directly to simulate leaving the field; 0.00 is then tidied to
        // 0 and stored as 0.0.
        count.onFocusChangeListener.onFocusChange(count, false)
        assertEquals("0", count.text.toString())
        assertEquals(0.0, params["predictNumber"])
        // the number fields take digits, not letters
        count.setText("")
        // Key events go through the field's key handling: the letter A is dropped and 5 is kept.
        listOf(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_5).forEach { count.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it)) }
        assertEquals("5", count.text.toString())

        val price = b.itemSalePrice.mEtContent
        price.setText("1.1234567")
        // Prices keep six decimals: 1.1234567 becomes 1.123456.
        assertEquals("1.123456", price.text.toString())
        price.setText("100000")
        // 100000 is above the 99999.999999 price cap.
        assertEquals("请输入0-99999.999999的数字", ShadowToast.getTextOfLatestToast())
        assertNull(params["price"])

        b.itemTaxRate.mEtContent.setText("税".repeat(25))
        // 25 characters are typed, and params keeps only the first 20.
        assertEquals("税".repeat(20), params["taxRate"])
        b.itemOrderNotes.mEtContent.setText("注".repeat(60))
        // Notes are capped at 50 characters, both in the field and in params.
        assertEquals("注".repeat(50), b.itemOrderNotes.mEtContent.text.toString())
        assertEquals("注".repeat(50), params["remark"])
    }
}
