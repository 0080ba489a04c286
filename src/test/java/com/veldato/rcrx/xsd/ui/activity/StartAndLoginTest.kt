/*
 * Robolectric tests of start-up routing and SMS login. They cover the first-run consent dialog,
 * the guide, login, the verify-code screen and the main screen, plus redirection of screens opened
 * before init and push extras on a cold start. The rule starts signed out and setUp clears
 * UserSession, so each test first sets the state it needs: the has_guided flag in SpUtils, a
 * session, or app init through consent or startInitOnce. Because nextStartedActivity consumes the
 * intent it returns, the polling loops keep the intent they find rather than asking again.
 */
package com.veldato.rcrx.xsd.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import api.UserApi
import com.veldato.base.bean.UserInfoBean
import com.veldato.base.web.GYWebViewActivity
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.app.RcrxApp
import com.veldato.rcrx.xsd.idleUntil
import com.veldato.rcrx.xsd.ui.dialog.PersonalInfoProtectDialog
import kotlinx.coroutines.runBlocking
import storage.SpUtils
import network.NetworkHolder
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import session.UserSession

/** Splash routing and the SMS login path, under RcrxApp against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {

    /**
     * Starts signed out; the push test calls backend.signIn() itself once init has run.
     */
    @get:Rule
    val backend = BackendRule(signIn = false)

    @Before
    fun setUp() {
        // Clears the session so the routing under test starts from a signed-out user.
        UserSession.getInstance().clear()
    }

    /**
     * Robolectric removes the intent it returns, so a second call gives the next one, or null when
     * nothing more was started.
     */
    private fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun firstRunAsksConsentThenGuidesThenLogin() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idling lets the consent dialog fragment attach so single() can find it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = splash.supportFragmentManager.fragments.single() as PersonalInfoProtectDialog
        // Init waits for consent: false before agreeing, true right after.
        assertFalse(RcrxApp.instance.isInitialized())
        dialog.requireView().findViewById<TextView>(com.veldato.base.R.id.tv_agree).performClick()
        assertTrue(RcrxApp.instance.isInitialized())
        val guideIntent = nextStarted(splash)!!
        assertEquals(GuideActivity::class.java.name, guideIntent.component?.className)
        assertTrue(splash.isFinishing)

        val guide = Robolectric.buildActivity(GuideActivity::class.java, guideIntent).setup().get()
        guide.findViewById<TextView>(R.id.tv_skip).performClick()
        // Skipping the guide stores has_guided, which is what sends the later splash straight to
        // login.
        assertTrue(SpUtils.getBoolean("has_guided", false))
        assertEquals(LoginActivity::class.java.name, nextStarted(guide)?.component?.className)

        // A guided, signed-out start goes straight to login.
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The second splash shows no dialog at all.
        assertTrue(again.supportFragmentManager.fragments.isEmpty())
        assertEquals(LoginActivity::class.java.name, nextStarted(again)?.component?.className)
    }

    @Test
    fun refusingConsentClosesTheApp() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = splash.supportFragmentManager.fragments.single() as PersonalInfoProtectDialog
        dialog.requireView().findViewById<TextView>(com.veldato.base.R.id.tv_disagree).performClick()
        assertTrue(splash.isFinishing)
        // Refusing starts nothing and leaves the app uninitialized.
        assertEquals(null, nextStarted(splash))
        assertFalse(RcrxApp.instance.isInitialized())
    }

    @Test
    fun screenOpenedBeforeInitBouncesToSplashWithItsExtras() {
        // The push extra must survive the redirect to splash; only create() is run because the
        // screen already finishes there.
        val push = Intent().putExtra("businessCode", "1")
        val screen = Robolectric.buildActivity(MessageActivity::class.java, push).create().get()
        val splash = nextStarted(screen)!!
        assertEquals(SplashActivity::class.java.name, splash.component?.className)
        assertEquals("1", splash.getStringExtra("businessCode"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun webScreenOpenedBeforeInitStays() {
        // Unlike MessageActivity, the web screen is not redirected before init and stays open.
        val web = Robolectric.buildActivity(GYWebViewActivity::class.java, Intent().putExtra("url", "about:blank")).create().get()
        assertNull(nextStarted(web))
        assertFalse(web.isFinishing)
    }

    @Test
    fun signedInStartOpensMainWithPushExtras() {
        // A guided user with a token is routed by splash to main, which receives the push
        // businessCode.
        SpUtils.put("has_guided", true)
        UserSession.getInstance().setUserInfo(UserInfoBean(userName = "zhangwei", token = "t"))
        val push = Intent().putExtra("businessCode", "2")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, push).setup().get()
        val main = nextStarted(splash)!!
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals("2", main.getStringExtra("businessCode"))
    }

    @Test
    fun smsCodeLoginOpensMain() {
        SpUtils.put("has_guided", true)
        // Init is started directly since this test never passes through splash.
        RcrxApp.instance.startInitOnce()
        val phone = BackendRule.PHONE
        val loginScreen = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = loginScreen.get()
        login.findViewById<EditText>(R.id.et_phone_num).setText(phone)
        // Ticking the agreement is needed before a code can be sent; see the refusal test below.
        login.findViewById<android.view.View>(R.id.iv_agree).performClick()
        login.findViewById<android.view.View>(R.id.ll_verify_code).performClick()
        var verifyIntent: Intent? = null
        // The intent is kept on the iteration it appears, because asking nextStarted again would
        // return null.
        idleUntil { nextStarted(login)?.also { verifyIntent = it } != null }
        assertEquals(VerifyCodeActivity::class.java.name, verifyIntent!!.component?.className)
        assertEquals(phone, verifyIntent!!.getStringExtra("phone"))
        // a login screen recreated (e.g. turned) does not open the code page again by itself
        loginScreen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreate and idle, nothing new was started.
        assertNull(nextStarted(loginScreen.get()))

        val verify = Robolectric.buildActivity(VerifyCodeActivity::class.java, verifyIntent).setup().get()
        assertEquals(phone, verify.findViewById<TextView>(R.id.tv_phone_num).text.toString())
        // The countdown is already running when the code screen opens.
        assertTrue(verify.findViewById<TextView>(R.id.tv_count_down).text.endsWith("s后重新发送"))
        // The stand-in hands the live code back as data of getSmsVerificationCode.
        val code = runBlocking { NetworkHolder.create(UserApi::class.java).getSmsVerificationCode(phone).data!! }
        val input = verify.findViewById<com.veldato.rcrx.xsd.widget.VerifyCodeView>(R.id.verify_code_view)
            .findViewById<EditText>(R.id.et_code)
        // Typing the full code submits by itself, so the test only waits for main to start.
        input.setText(code)
        var mainIntent: Intent? = null
        idleUntil { nextStarted(verify)?.also { mainIntent = it } != null }
        assertEquals(MainActivity::class.java.name, mainIntent!!.component?.className)
        assertTrue(UserSession.getInstance().isLoggedIn())
        assertEquals("zhangwei", UserSession.getInstance().getUserInfo()?.userName)
    }

    @Test
    fun pushOnColdStartOpensTheMessageAndCountsUnread() {
        // Signing in after init gives MainActivity a session for the unread-count request.
        RcrxApp.instance.startInitOnce()
        backend.signIn()
        // extraInfo is JSON text; its messageId 7001 reaches MessageDetailActivity as the long
        // extra id.
        val push = Intent().putExtra("businessCode", "1").putExtra("extraInfo", """{"messageId":"7001"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java, push).setup().get()
        val detail = nextStarted(main)!!
        assertEquals(MessageDetailActivity::class.java.name, detail.component?.className)
        assertEquals(7001L, detail.getLongExtra("id", 0))
        idleUntil { main.viewModel.unreadCountLiveData.value != null }
        // 12 is the unread count the backend reports.
        assertEquals(12, main.viewModel.unreadCountLiveData.value)
    }

    @Test
    fun smsCodeIsRefusedWithoutAgreementOrAFullPhoneOrForAnUnknownPhone() {
        RcrxApp.instance.startInitOnce()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val phone = login.findViewById<EditText>(R.id.et_phone_num)
        val send = login.findViewById<android.view.View>(R.id.ll_verify_code)
        // Each tap waits a second of looper time, clicks, then idles so the resulting toast is
        // shown before it is read.
        fun tap() {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the button's throttle
            send.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        phone.setText(BackendRule.PHONE)
        // The send row is selected only with both agreement and a phone: false before the tick,
        // true after, false again once the phone is empty.
        assertFalse(send.isSelected)
        tap()
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast())

        login.findViewById<android.view.View>(R.id.iv_agree).performClick()
        assertTrue(send.isSelected)
        phone.setText("")
        assertFalse(send.isSelected)
        // Ten digits fail the format check without disabling the button.
        phone.setText("1380000000")
        tap()
        assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast())
        assertTrue(send.isEnabled)

        // An unregistered number disables the button while the request runs, shows the server's
        // toast, re-enables it after 600 ms of looper time, and opens nothing.
        phone.setText("13900000009")
        tap()
        assertFalse(send.isEnabled)
        idleUntil { ShadowToast.getTextOfLatestToast() == "该手机号未注册" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(send.isEnabled)
        assertNull(nextStarted(login))
    }

    @Test
    fun wrongCodeKeepsTheUserSignedOutAndResendWaitsForTheCountdown() {
        RcrxApp.instance.startInitOnce()
        val phone = BackendRule.PHONE
        val code = runBlocking { NetworkHolder.create(UserApi::class.java).getSmsVerificationCode(phone).data!! }
        val intent = Intent(RuntimeEnvironment.getApplication(), VerifyCodeActivity::class.java).putExtra("phone", phone)
        val verify = Robolectric.buildActivity(VerifyCodeActivity::class.java, intent).setup().get()
        verify.findViewById<com.veldato.rcrx.xsd.widget.VerifyCodeView>(R.id.verify_code_view)
            .findViewById<EditText>(R.id.et_code).setText(if (code == "0000") "1111" else "0000")
        idleUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(UserSession.getInstance().isLoggedIn())
        assertNull(nextStarted(verify))
        assertFalse(verify.isFinishing)

        val countDown = verify.findViewById<TextView>(R.id.tv_count_down)
        // Sixty-one seconds of looper time runs past the 60 s countdown; clicking the resend text
        // sends again and restarts it at 60s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("重新发送", countDown.text.toString())
        countDown.performClick()
        idleUntil { verify.viewModel.codeSent.value == true }
        assertEquals("60s后重新发送", countDown.text.toString())
    }

    @Test
    fun guideLastPageOffersOnlyStartAndASignedInUserGoesToMain() {
        RcrxApp.instance.startInitOnce()
        // A session set without splash, so finishing the guide must lead to main rather than
        // login.
        UserSession.getInstance().setUserInfo(UserInfoBean(userName = "zhangwei", token = "t"))
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val skip = guide.findViewById<android.view.View>(R.id.tv_skip)
        val start = guide.findViewById<android.view.View>(R.id.tv_start)
        assertEquals(android.view.View.VISIBLE to android.view.View.GONE, skip.visibility to start.visibility)
        // On page index 2 skip hides and start shows; start still records has_guided.
        guide.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager).setCurrentItem(2, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.view.View.GONE to android.view.View.VISIBLE, skip.visibility to start.visibility)
        start.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(guide)?.component?.className)
        assertTrue(guide.isFinishing)
        assertTrue(SpUtils.getBoolean("has_guided", false))
    }
}
