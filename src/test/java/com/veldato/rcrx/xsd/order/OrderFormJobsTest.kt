package com.veldato.rcrx.xsd.order

import android.content.Intent
import android.os.Looper
import api.UserApi
import com.common.lib.util.RequestBodyUtil
import com.veldato.rcrx.xsd.ui.activity.OrderDetailActivity
import kotlinx.coroutines.runBlocking
import network.NetworkHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import session.UserSession
import stub.backend.BackendServer

/** The order form's own rules, on the new-order screen under RcrxApp against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OrderFormJobsTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        System.setProperty("rcrx.baseUrl", "http://127.0.0.1:${server.port()}/")
        NetworkHolder.init(config.AppConfig.baseUrl, interceptor.DefaultInterceptor())
        val api = NetworkHolder.create(UserApi::class.java)
        runBlocking {
            val code = api.getSmsVerificationCode("13800000001").data!!
            val body = RequestBodyUtil.toRequestBody(mapOf("phone" to "13800000001", "code" to code))
            UserSession.getInstance().setUserInfo(api.smsLogin(body).data!!)
        }
    }

    @After
    fun tearDown() {
        UserSession.getInstance().clear()
        System.clearProperty("rcrx.baseUrl")
        server.stop()
    }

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
