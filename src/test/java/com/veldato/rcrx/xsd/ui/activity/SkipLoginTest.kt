/*
 * Clicks skip on a freshly set-up LoginActivity and checks that MainActivity is the next started
 * activity and that login finishes; it uses neither BackendRule nor app init.
 */
package com.veldato.rcrx.xsd.ui.activity

import android.view.View
import com.veldato.rcrx.xsd.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Skipping login opens the main screen and closes login. */
@RunWith(RobolectricTestRunner::class)
class SkipLoginTest {
    @Test
    fun skipOpensMainAndClosesLogin() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.tv_skip_login).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity?.component?.className)
        assertTrue(login.isFinishing)
    }
}
