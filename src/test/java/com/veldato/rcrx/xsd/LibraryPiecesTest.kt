/*
 * Exercises small library pieces under Robolectric: LiveDataBus delivery, sticky events and
 * removal of a bus entry after its owners are destroyed, FactoryPools reuse and reset,
 * ExceptionCatchingInputStream pooling, and CrossFadeTransition. Lifecycle owners are bare
 * LifecycleRegistry wrappers whose state is set by hand. The main looper is idled to run posted
 * work, or advanced in time to run the bus's delayed checks.
 */
package com.veldato.rcrx.xsd

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Looper
import androidx.core.util.Pools
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.common.lib.bus.LiveDataBus
import drawable.transition.CrossFadeTransition
import drawable.transition.Transition
import io.pool.ExceptionCatchingInputStream
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import util.pool.FactoryPools

/** The small library pieces the app carries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryPiecesTest {

    /**
     * The bus is addressed by event class, so each test uses its own classes to keep its entries
     * apart from other tests'.
     */
    class Ping(val n: Int)
    class Sticky(val token: String)

    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun liveDataBusDeliversToObserversAndKeepsStickyEvents() {
        val bus = LiveDataBus.getInstance()
        bus.post(Ping(0)) // nobody observes yet: dropped
        // RESUMED makes the observer active, so main-thread posts reach it at once, as the next
        // assertion expects.
        val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val got = mutableListOf<Int>()
        bus.observe(owner, Ping::class.java) { got += it.n }
        bus.post(Ping(1))
        assertEquals(listOf(1), got)
        // A post from another thread is only delivered once the main looper runs.
        Thread { bus.post(Ping(3)) }.apply { start(); join() } // off the main thread: delivered on it
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 3), got)

        // Posted before anyone observes, yet the later observer still receives it at once.
        bus.postSticky(Sticky("t1"))
        var token: String? = null
        bus.observe(owner, Sticky::class.java) { token = it.token }
        assertEquals("t1", token)

        // Destroying the owner drops its observers; advancing 4 s lets the delayed entry check run
        // before the next post.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
        bus.post(Ping(2)) // the entry went with its last observer
        assertEquals(listOf(1, 3), got)
    }

    class Reopened(val n: Int)

    @Test
    fun liveDataBusKeepsTheEntryOfAScreenReopenedAfterAQuickCloseAndReopen() {
        val bus = LiveDataBus.getInstance()
        val looper = shadowOf(Looper.getMainLooper())
        fun open(onEvent: (Reopened) -> Unit = {}) =
            Owner().apply { registry.currentState = Lifecycle.State.RESUMED; bus.observe(this, Reopened::class.java, onEvent) }
        fun Owner.close() { registry.currentState = Lifecycle.State.DESTROYED }
        val got = mutableListOf<Int>()
        open().close() // 0 s: its entry is checked at 3 s
        looper.idleFor(java.time.Duration.ofSeconds(1))
        val second = open() // 1 s: same entry
        looper.idleFor(java.time.Duration.ofSeconds(1))
        second.close() // 2 s: checked at 5 s
        looper.idleFor(java.time.Duration.ofSeconds(2))
        open { got += it.n } // 4 s: the old entry went at 3 s, so a new one
        looper.idleFor(java.time.Duration.ofSeconds(2))
        /**
         * At 6 s both delayed checks have run; the post must still reach the observer added at 4
         * s, so the check scheduled at 5 s must not remove the newer entry.
         */
        bus.post(Reopened(1))
        assertEquals(listOf(1), got)
    }

    /**
     * Records every setRecycled call its state verifier receives, in order.
     */
    class Item : FactoryPools.Poolable {
        var recycledCalls = mutableListOf<Boolean>()
        private val verifier = object : util.pool.StateVerifier() {
            override fun setRecycled(isRecycled: Boolean) { recycledCalls += isRecycled; super.setRecycled(isRecycled) }
        }
        override fun getStateVerifier() = verifier
    }

    @Test
    fun factoryPoolsCreateOnEmptyAndResetOnRelease() {
        // A pool holding at most one item, with a factory used whenever it is empty.
        val pool = FactoryPools.simple(Pools.SimplePool<Item>(1)) { Item() }
        val item = pool.acquire()!!
        assertTrue(pool.release(item))
        assertSame(item, pool.acquire())
        // Traced: the first acquire of a new item reports false, release reports true, the second
        // acquire reports false again.
        assertEquals(listOf(false, true, false), item.recycledCalls)

        // Lists released to this pool must come back empty on the next acquire.
        val lists = FactoryPools.threadSafeList<String>(1)
        val list = lists.acquire()!!.apply { add("a") }
        lists.release(list)
        assertSame(list, lists.acquire())
        assertTrue(list.isEmpty())
    }

    @Test
    fun exceptionCatchingStreamRecordsTheFailureAndReturnsToPool() {
        val failing = object : InputStream() {
            override fun read(): Int = throw IOException("boom")
        }
        val stream = ExceptionCatchingInputStream.obtain(failing)
        // The read failure is rethrown and also kept on the stream.
        assertThrows(IOException::class.java) { stream.read() }
        assertEquals("boom", stream.exception!!.message)
        // Released streams go back to the pool; the next obtain returns the same object on a new
        // source, with the recorded exception cleared.
        stream.release()
        val again = ExceptionCatchingInputStream.obtain(ByteArrayInputStream(byteArrayOf(7)))
        assertSame(stream, again)
        assertNull(again.exception)
        assertEquals(7, again.read())
    }

    @Test
    fun crossFadeTransitionFadesFromTheCurrentDrawable() {
        var shown: Drawable? = null
        val old = ColorDrawable(Color.RED)
        val adapter = object : Transition.ViewAdapter {
            override fun setDrawable(drawable: Drawable) { shown = drawable }
            override fun getCurrentDrawable(): Drawable = old
        }
        val new = ColorDrawable(Color.BLUE)
        // Passed true, the adapter is expected to receive a TransitionDrawable with the current
        // drawable under the new one and cross-fade enabled.
        assertTrue(CrossFadeTransition(300, true).transition(new, adapter))
        val fade = shown as TransitionDrawable
        assertSame(old, fade.getDrawable(0))
        assertSame(new, fade.getDrawable(1))
        assertTrue(fade.isCrossFadeEnabled)
    }
}
