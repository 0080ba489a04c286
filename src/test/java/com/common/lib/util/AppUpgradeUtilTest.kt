/*
 * Runs AppUpgradeUtil.downloadApk against a JDK HttpServer on a loopback port. A missing path and
 * a malformed URL must end in onFailure. A served path must write the exact bytes to the file
 * reported to onSuccess, with 100 as the last progress value.
 */
package com.common.lib.util

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.common.lib.base.app.BaseApp
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class AppUpgradeUtilTest {

    /**
     * Each byte follows its index, so a truncated or reordered file fails the array comparison.
     */
    private val apk = ByteArray(100_000) { it.toByte() }
    private lateinit var server: HttpServer

    private class Owner : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    private class Result : AppUpgradeUtil.DownloadListener {
        var outcome: String? = null
        val progress = mutableListOf<Int>()
        override fun onFailure() { outcome = "failure" }
        override fun onProgress(progress: Int) { this.progress.add(progress) }
        override fun onSuccess(filePath: String) { outcome = filePath }
    }

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, read back later through server.address.port.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/app.apk") { exchange ->
            exchange.sendResponseHeaders(200, apk.size.toLong())
            exchange.responseBody.use { it.write(apk) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * Polls for up to ten seconds, idling the main looper on each pass so callbacks posted there
     * run. outcome stays null if neither onSuccess nor onFailure fires in time.
     */
    private fun download(url: String): Result {
        val result = Result()
        AppUpgradeUtil.downloadApk(Owner(), url, result)
        val end = System.currentTimeMillis() + 10_000
        while (result.outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result
    }

    @Test
    fun reportsFailureOnABadUrl() {
        assertEquals("failure", download("http://127.0.0.1:${server.address.port}/missing.apk").outcome)
        // A string that is no URL must also come back through onFailure rather than throw out of
        // the test.
        assertEquals("failure", download("not a url").outcome)
    }

    @Test
    fun downloadsTheApkAndReportsProgress() {
        val result = download("http://127.0.0.1:${server.address.port}/app.apk")
        assertArrayEquals(apk, File(result.outcome!!).readBytes())
        assertEquals(100, result.progress.last())
    }
}
