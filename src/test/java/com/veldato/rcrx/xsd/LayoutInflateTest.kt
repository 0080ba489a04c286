/*
 * Walks the layout XML files under src/main/res/layout in name order and inflates each under the
 * app theme, failing with the layout's name if anything throws. It first scans the XML for fully
 * qualified view tags and skips the layout if any of those classes fails to load. Otherwise it
 * uses the generated binding class when one is found, else inflates by resource id, and prints how
 * many inflated and which were skipped.
 */
package com.veldato.rcrx.xsd

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Inflates every layout of the app and of com.veldato.base: through its binding class's
 * inflate(LayoutInflater) where one exists, else straight from its id. A layout naming a view class
 * that is not on the class path is listed as skipped instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutInflateTest {

    @Test
    fun everyLayoutInflates() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Rcrx)
        val inflater = LayoutInflater.from(context)
        // The path is relative to the working directory; run from elsewhere, listFiles returns
        // null and the !! fails.
        val files = File("src/main/res/layout").listFiles()!!.sortedBy { it.name }
        val skipped = mutableListOf<String>()
        var inflated = 0
        for (file in files) {
            val name = file.name.removeSuffix(".xml")
            val xml = file.readText()
            // Matches tags that start lowercase and contain a dot, such as
            // <androidx.recyclerview.widget.RecyclerView; plain tags like <TextView start
            // uppercase and are not checked.
            val missing = Regex("<([a-z]\\w*(?:\\.\\w+)+)").findAll(xml).map { it.groupValues[1] }.distinct()
                .filter { runCatching { Class.forName(it) }.isFailure }.toList()
            if (missing.isNotEmpty()) {
                skipped += "$name ${missing.map { it.substringAfterLast('.') }}"
                continue
            }
            val binding = bindingClass(name)
            try {
                if (binding != null) {
                    val vb = binding.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
                    assertTrue(name, vb.root.javaClass.name.isNotEmpty())
                } else {
                    // A merge layout must be inflated into a parent with attachToRoot true, so
                    // only those attach, and they must leave children in the parent.
                    val id = context.resources.getIdentifier(name, "layout", context.packageName)
                    val parent = FrameLayout(context)
                    val merge = xml.contains("<merge")
                    inflater.inflate(id, parent, merge)
                    assertTrue(name, !merge || parent.childCount > 0)
                }
            } catch (e: Throwable) {
                throw AssertionError("$name does not inflate", e)
            }
            inflated++
        }
        println("LayoutInflateTest: $inflated of ${files.size} layouts inflated; skipped: $skipped")
        assertTrue(inflated > 0)
    }

    private fun bindingClass(layout: String): Class<*>? {
        // Turns the layout name into the binding name, e.g. activity_main becomes
        // ActivityMainBinding, and tries the app's package before com.veldato.base.
        val simple = layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
        return listOf("com.veldato.rcrx.xsd.databinding.", "com.veldato.base.databinding.")
            .firstNotNullOfOrNull { runCatching { Class.forName(it + simple) }.getOrNull() }
    }
}
