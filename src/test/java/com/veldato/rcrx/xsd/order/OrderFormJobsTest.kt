package com.veldato.rcrx.xsd.order

import android.content.Intent
import android.os.Looper
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.ui.activity.OrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The order form's own rules, on the new-order screen under RcrxApp against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OrderFormJobsTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun pricesGiveTheDiscountRateAndGiftFlagAndRefuseADiscountAbovePrice() {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java).putExtra("type", 1)
        val screen = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val b = screen.binding
        fun shown() = b.itemDiscountRate.mTvContent.text.toString() to b.itemIsGift.mTvContent.text.toString()

        b.itemSalePrice.mEtContent.setText("3")
        assertEquals("" to "", shown())
        b.itemDiscountPrice.mEtContent.setText("2")
        assertEquals("33.33" to "否", shown())
        b.itemDiscountPrice.mEtContent.setText("0")
        assertEquals("100" to "是", shown())
        b.itemSalePrice.mEtContent.setText("10")
        assertEquals("100" to "是", shown())

        b.itemDiscountPrice.mEtContent.setText("12")
        assertEquals("折后价不能大于销售单价", ShadowToast.getTextOfLatestToast())
        assertEquals("", b.itemDiscountPrice.mEtContent.text.toString())
        assertNull(screen.viewModel.params["discountPrice"])
        assertEquals("" to "", shown())

        b.itemDiscountPrice.mEtContent.setText("8.5")
        assertEquals("15" to "否", shown())
        b.itemSalePrice.mEtContent.setText("")
        assertEquals("" to "", shown())
        assertNull(screen.viewModel.params["price"])
    }
}
