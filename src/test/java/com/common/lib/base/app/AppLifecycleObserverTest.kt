/*
 * Robolectric test that a listener on AppLifecycleObserver hears true when the first activity
 * starts and nothing while another activity is still started. It then hears false once every
 * activity has stopped, and true again on restart.
 */
package com.common.lib.base.app

import android.app.Activity
import lifecycle.AppLifecycleListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class AppLifecycleObserverTest {

    @Test
    fun reportsForegroundAndBackground() {
        val events = mutableListOf<Boolean>()
        AppLifecycleObserver.addListener(object : AppLifecycleListener {
            override fun onForegroundChanged(isForeground: Boolean) {
                events.add(isForeground)
            }
        })

        val first = Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(listOf(true), events)
        // Moving between two screens of the app stays in the foreground.
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        // The second activity is already started when the first stops, so the app never has zero
        // started activities here.
        first.pause().stop()
        assertEquals(listOf(true), events)

        second.pause().stop()
        assertEquals(listOf(true, false), events)
        // Restarting the stopped activity counts as coming back to the foreground.
        second.restart()
        assertEquals(listOf(true, false, true), events)
    }
}
