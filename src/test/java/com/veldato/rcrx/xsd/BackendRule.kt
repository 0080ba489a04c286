package com.veldato.rcrx.xsd

import android.os.Looper
import api.UserApi
import com.common.lib.util.RequestBodyUtil
import config.AppConfig
import interceptor.DefaultInterceptor
import kotlinx.coroutines.runBlocking
import network.NetworkHolder
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.UserSession
import storage.StorageManager
import stub.backend.BackendServer

/**
 * Test helper: starts the backend stand-in for each test, points the app's network at it (as RcrxApp.initNetwork does)
 * and, unless [signIn] is false, signs in the seed user by SMS code. Restores the crash handler Bugly replaces.
 */
class BackendRule(signIn: Boolean = true) : ExternalResource() {
    lateinit var server: BackendServer
    private val startSignedIn = signIn
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun before() {
        server = BackendServer.start(0)
        System.setProperty("rcrx.baseUrl", "http://127.0.0.1:${server.port()}/")
        StorageManager.init(RuntimeEnvironment.getApplication())
        NetworkHolder.init(AppConfig.baseUrl, DefaultInterceptor())
        if (startSignedIn) signIn()
    }

    fun signIn() = UserSession.getInstance().setUserInfo(runBlocking {
        val api = NetworkHolder.create(UserApi::class.java)
        val code = api.getSmsVerificationCode(PHONE).data!!
        api.smsLogin(RequestBodyUtil.toRequestBody(mapOf("phone" to PHONE, "code" to code))).data!!
    })

    override fun after() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        UserSession.getInstance().clear()
        System.clearProperty("rcrx.baseUrl")
        server.stop()
    }

    companion object {
        const val PHONE = "13800000001"
    }
}

/** Runs the main looper until [done] holds (network answers arrive on other threads). */
fun idleUntil(done: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}
