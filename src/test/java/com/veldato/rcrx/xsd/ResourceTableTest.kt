package com.veldato.rcrx.xsd

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app runs on aapt's table: each id of the committed R resolves to its own type and name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceTableTest {

    @Test
    fun everyIdOfRResolvesToItsName() {
        val res = RuntimeEnvironment.getApplication().resources
        var count = 0
        for (type in R::class.java.classes.filter { it.simpleName != "styleable" }) {
            for (field in type.fields) {
                assertEquals("com.veldato.rcrx.xsd:${type.simpleName}/${field.name}", res.getResourceName(field.getInt(null)))
                count++
            }
        }
        assertEquals(357, count)
    }
}
