/*
 * Checks that SingleLiveData hands a value to one observation only. A late observer gets no
 * replay, and neither does an owner cycling from CREATED back to RESUMED. A new value then reaches
 * exactly one of the two observers.
 */
package com.common.lib.livedata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SingleLiveDataTest {

    private class Owner : LifecycleOwner {
        /**
         * Starting at RESUMED makes observers active at once, so setting value delivers
         * synchronously.
         */
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun deliversEachValueOnce() {
        val data = SingleLiveData<String>()
        val first = mutableListOf<String?>()
        val owner = Owner()
        data.observe(owner) { first.add(it) }

        data.value = "loading"
        assertEquals(listOf("loading"), first)

        // A screen that observes again (re-created, or back from the background) gets no old event.
        val second = mutableListOf<String?>()
        data.observe(Owner()) { second.add(it) }
        // Dropping to CREATED and back makes the observer inactive then active again, the step on
        // which plain LiveData would redeliver its last value.
        owner.registry.currentState = Lifecycle.State.CREATED
        owner.registry.currentState = Lifecycle.State.RESUMED
        assertEquals(listOf("loading"), first)
        assertEquals(emptyList<String?>(), second)

        data.value = "toast"
        // Only the total is checked; which of the two observers receives the value is not
        // asserted.
        assertEquals(1, first.count { it == "toast" } + second.count { it == "toast" })
    }
}
