/*
 * Runs the app once under Robolectric from a plain main method: starts BackendServer, points
 * rcrx.baseUrl at its port, runs this class's single test through JUnitCore and exits with 0 on
 * success, else 1. The test starts the package's launcher activity, prints the visible TextView
 * texts of the activity window and any other window roots, then draws every root onto one bitmap,
 * honouring each window's dim flag and gravity, and saves it as a PNG.
 */
package com.veldato.rcrx.xsd

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stub.backend.BackendServer
import java.io.File
import java.io.FileOutputStream
import kotlin.system.exitProcess

/** The start command (tools/start.sh): the backend stand-in, then the app from its launcher; prints the screen's texts, writes a PNG. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Set before JUnitCore starts any Robolectric runner in this process.
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val server = BackendServer.start(0)
            System.setProperty("rcrx.baseUrl", "http://127.0.0.1:${server.port()}/")
            val result = try {
                JUnitCore.runClasses(StartApp::class.java)
            } finally {
                server.stop()
            }
            result.failures.forEach { System.err.println(it.trace) }
            // Failure traces go to stderr first, and the exit code tells the calling script
            // whether the run passed.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The launch intent names the manifest's launcher activity; its class is loaded by name so
        // no activity class is hard-coded.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val screen = activity.window.decorView
        val wm = WindowManagerGlobal.getInstance()
        // Dialogs and popups have their own window roots; the activity's decor comes first, so it
        // is drawn underneath them.
        val roots = listOf(screen) + wm.viewRootNames.map { wm.getRootView(it) }.filter { it !== screen }
        println("Application: ${app.javaClass.name}, launcher: ${launcher.name}, screen: ${activity.javaClass.name}")
        roots.forEach { root -> texts(root).forEach { println("  $it") } }

        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in roots) {
            val lp = root.layoutParams as WindowManager.LayoutParams
            // A dimming window first darkens what is already drawn, e.g. dimAmount 0.6 gives alpha
            // 153 of black.
            if (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val at = Rect()
            // Places a root of its own size inside the screen at its gravity and x/y offset; a
            // centred 600 px wide dialog on a 1080 px bitmap starts at left 240.
            Gravity.apply(lp.gravity, root.width, root.height, Rect(0, 0, bitmap.width, bitmap.height), lp.x, lp.y, at)
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        // Relative to the working directory; mkdirs creates target/screenshots if needed.
        val png = File("target/screenshots/start.png")
        png.parentFile.mkdirs()
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
    }

    /**
     * Depth-first, in child order; a hidden view hides its whole subtree and blank texts are
     * dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
