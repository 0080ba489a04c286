/*
 * Checks the network layer and the persisted user session. One test shows that a request made
 * while signed out comes back with an envelope code of 401, and that after signing in it returns
 * the user with the session's token. Another stands in for a restart by building a fresh
 * UserSession and calling restore(), then checks that clear() drops the login but keeps the device
 * token. The last checks dotted version ordering in AppUtil.
 */
package com.veldato.rcrx.xsd.network

import android.app.Application
import api.UserApi
import com.veldato.base.bean.UserInfoBean
import com.veldato.rcrx.xsd.BackendRule
import kotlinx.coroutines.runBlocking
import network.NetworkHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import session.UserSession
import util.AppUtil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkSessionTest {

    @get:Rule
    val backend = BackendRule(signIn = false)

    @Before
    fun setUp() {
        // Clears the shared session singleton so that no token from another test reaches the
        // requests.
        UserSession.getInstance().clear()
    }

    @Test
    fun requestCarriesTokenAndReadsEnvelope() {
        val api = NetworkHolder.create(UserApi::class.java)
        // A refused call still returns an envelope, here with code 401, rather than throwing.
        assertEquals(401, runBlocking { api.getUserDetail() }.code)
        backend.signIn()
        val detail = runBlocking { api.getUserDetail() }
        assertEquals(200, detail.code)
        assertEquals("zhangwei", detail.data?.userName)
        // The server echoes the token it received, so equality with the stored token shows that
        // the request carried it.
        assertEquals(UserSession.getInstance().getToken(), detail.data?.token)
    }

    @Test
    fun sessionSurvivesRestartAndLogoutKeepsDeviceToken() {
        UserSession.getInstance().setUserInfo(UserInfoBean(userName = "zhangwei", token = "t1"))
        UserSession.getInstance().setDeviceToken("device-1")

        // A new instance calling restore() reads only the persisted state, which stands in for a
        // restart of the app.
        val restarted = UserSession().apply { restore() }
        assertTrue(restarted.isLoggedIn())
        assertEquals("t1", restarted.getToken())
        assertEquals("zhangwei", restarted.getUserInfo()?.userName)

        restarted.clear()
        val again = UserSession().apply { restore() }
        assertFalse(again.isLoggedIn())
        assertNull(again.getUserInfo())
        // clear() drops the user and token but leaves the device token, which a later restore
        // still finds.
        assertEquals("device-1", again.getDeviceToken())
    }

    @Test
    fun isNewerVersionOrdersDottedVersions() {
        // Parts are compared as numbers, so 9 < 10; a missing trailing part counts as lower ("1.2"
        // < "1.2.1"), and equal or older versions ("2.0.0" vs "2.0") are not newer.
        assertTrue(AppUtil.isNewerVersion("1.9.2", "1.10.0"))
        assertTrue(AppUtil.isNewerVersion("1.2", "1.2.1"))
        assertFalse(AppUtil.isNewerVersion("1.10.0", "1.9.9"))
        assertFalse(AppUtil.isNewerVersion("2.0.0", "2.0"))
    }
}
