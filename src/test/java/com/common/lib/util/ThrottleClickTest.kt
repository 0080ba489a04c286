/*
 * Checks that throttleClick with a 500 ms interval runs the action on the first click. Clicks are
 * dropped until the interval has passed on the main looper's clock, and the next click then goes
 * through.
 */
package com.common.lib.util

import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThrottleClickTest {

    @Test
    fun dropsASecondClickInsideTheIntervalAndPassesOneAfterIt() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        view.throttleClick(500L) { clicks++ }

        view.performClick()
        view.performClick()
        assertEquals(1, clicks)

        // After 499 ms the click is still dropped. The next idleFor brings the clock to exactly
        // 500 ms, where the click must pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
        view.performClick()
        assertEquals(1, clicks)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        view.performClick()
        assertEquals(2, clicks)
    }
}
