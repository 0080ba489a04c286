package com.veldato.rcrx.xsd.network

import android.app.Application
import api.UserApi
import com.veldato.base.bean.UserInfoBean
import config.AppConfig
import interceptor.DefaultInterceptor
import kotlinx.coroutines.runBlocking
import network.NetworkHolder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.UserSession
import storage.StorageManager
import stub.backend.BackendServer
import util.AppUtil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkSessionTest {

    @Before
    fun setUp() {
        StorageManager.init(RuntimeEnvironment.getApplication())
        UserSession.getInstance().clear()
    }

    @Test
    fun requestCarriesTokenAndReadsEnvelope() {
        val server = BackendServer.start(0)
        try {
            System.setProperty("rcrx.baseUrl", "http://127.0.0.1:${server.port()}/")
            NetworkHolder.init(baseUrl = AppConfig.baseUrl, DefaultInterceptor())
            val api = NetworkHolder.create(UserApi::class.java)
            runBlocking {
                assertEquals(401, api.getUserDetail().code)
                val code = api.getSmsVerificationCode("13800000001").data!!
                val body = """{"phone":"13800000001","code":"$code"}""".toRequestBody("application/json".toMediaType())
                val login = api.smsLogin(body)
                assertEquals(200, login.code)
                UserSession.getInstance().setUserInfo(login.data!!)
                val detail = api.getUserDetail()
                assertEquals(200, detail.code)
                assertEquals("zhangwei", detail.data?.userName)
                assertEquals(login.data?.token, detail.data?.token)
            }
        } finally {
            System.clearProperty("rcrx.baseUrl")
            server.stop()
        }
    }

    @Test
    fun sessionSurvivesRestartAndLogoutKeepsDeviceToken() {
        UserSession.getInstance().setUserInfo(UserInfoBean(userName = "zhangwei", token = "t1"))
        UserSession.getInstance().setDeviceToken("device-1")

        val restarted = UserSession().apply { restore() }
        assertTrue(restarted.isLoggedIn())
        assertEquals("t1", restarted.getToken())
        assertEquals("zhangwei", restarted.getUserInfo()?.userName)

        restarted.clear()
        val again = UserSession().apply { restore() }
        assertFalse(again.isLoggedIn())
        assertNull(again.getUserInfo())
        assertEquals("device-1", again.getDeviceToken())
    }

    @Test
    fun isNewerVersionOrdersDottedVersions() {
        assertTrue(AppUtil.isNewerVersion("1.9.2", "1.10.0"))
        assertTrue(AppUtil.isNewerVersion("1.2", "1.2.1"))
        assertFalse(AppUtil.isNewerVersion("1.10.0", "1.9.9"))
        assertFalse(AppUtil.isNewerVersion("2.0.0", "2.0"))
    }
}
