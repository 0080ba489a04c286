/*
 * Checks the harvest estimate screen's two grid filters, by shipping entity and by category.
 * open() builds the screen and waits until cards of both seeded entities show. filter() taps a
 * label, waits for the dialog of the given class, taps grid cells, records how the cells look and
 * then presses confirm or reset. cards() lays out the outer list and each card's inner list by
 * hand and returns strings of the form "entity:key,key". Two tests advance the clock by 2 s before
 * reopening a dialog.
 */
package com.veldato.rcrx.xsd.order

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.lib.base.ui.dialog.BaseDialog
import com.veldato.base.widget.GYCommonUIStateLayout
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.app.RcrxApp
import com.veldato.rcrx.xsd.idleUntil
import com.veldato.rcrx.xsd.ui.activity.PurchaseForecastActivity
import com.veldato.rcrx.xsd.ui.dialog.CategoryFilterDialog
import com.veldato.rcrx.xsd.ui.dialog.ShippingEntityFilterDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/** The harvest estimate ("采收预估") filtered by shipping entity and by category; today's seed has 华东 (苹果) and 华南 (猕猴桃). */
@RunWith(RobolectricTestRunner::class)
class EstimateFilterTest {
    @get:Rule val backend = BackendRule()

    /** Screens opened before the app's init are sent to the splash screen. */
    @Before fun init() { RcrxApp.instance.startInitOnce() }

    /**
     * Set by open(), which every test calls first.
     */
    private lateinit var screen: PurchaseForecastActivity

    private fun open() {
        screen = Robolectric.buildActivity(PurchaseForecastActivity::class.java).setup().get()
        idleUntil { entities().size == 2 }
    }

    /** Each card's shipping entity with its category keys, as shown. */
    private fun cards(): List<String> {
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // Walks every adapter position, drops those with no laid-out holder, and keeps only views
        // that have tv_main_body, so rows without that view are skipped.
        return (0 until screen.listAdapter!!.data.size).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .filter { it.findViewById<View>(R.id.tv_main_body) != null }.map { card ->
                val inner = card.findViewById<RecyclerView>(R.id.recycler_view)
                // Each card's inner list needs its own manual layout, or it has no children to
                // read keys from.
                inner.measure(0, 0); inner.layout(0, 0, 1080, 2000)
                val keys = (0 until inner.childCount).map { inner.getChildAt(it).findViewById<TextView>(R.id.tv_key).text }
                "${card.findViewById<TextView>(R.id.tv_main_body).text}:${keys.joinToString(",")}"
            }
    }

    /**
     * The set of entity names, the part of each card string before ':'.
     */
    private fun entities() = cards().map { it.substringBefore(':') }.toSet()

    /** Taps [label], waits for its dialog, taps the grid cells [cells], then [button]; gives the cells as shown before it ("[x]" = chosen). */
    private fun filter(kind: Class<out BaseDialog<*>>, label: Int, vararg cells: Int, button: Int = R.id.tv_confirm): List<String> {
        screen.findViewById<View>(label).performClick()
        // The dialog is added to the fragment manager only later, so this waits for it; single()
        // afterwards throws if two dialogs of the class are open.
        idleUntil { screen.supportFragmentManager.fragments.any { kind.isInstance(it) } }
        val dialog = screen.supportFragmentManager.fragments.single { kind.isInstance(it) }.requireView()
        val grid = dialog.findViewById<RecyclerView>(R.id.recycler_view)
        // Lays out again after each tap so the cell views are rebound and show their new selected
        // state.
        fun layout() { grid.measure(0, 0); grid.layout(0, 0, 1080, 2000) }
        layout()
        cells.forEach { grid.findViewHolderForAdapterPosition(it)!!.itemView.performClick(); layout() }
        // Captured before the button is pressed, so the list shows the picks as they stood in the
        // dialog; "[x]" marks a selected cell.
        val shown = (0 until grid.childCount).map { (grid.getChildAt(it) as TextView).let { c -> if (c.isSelected) "[${c.text}]" else "${c.text}" } }
        dialog.findViewById<View>(button).performClick()
        // Runs the work the button posted, so the label and the list reload reflect the choice.
        shadowOf(Looper.getMainLooper()).idle()
        return shown
    }

    @Test
    fun shippingEntityPickedNarrowsTheEstimate() {
        open()
        // Cell 0 is "全部", so index 2 picks the second entity.
        val shown = filter(ShippingEntityFilterDialog::class.java, R.id.tv_delivery_main, 2)
        assertEquals(listOf("全部", "华东供应链有限公司", "[华南农产品有限公司]"), shown)
        val label = screen.findViewById<TextView>(R.id.tv_delivery_main)
        assertEquals("华南农产品有限公司", label.text.toString())
        assertTrue(label.isSelected)
        idleUntil { entities() == setOf("华南农产品有限公司") }
    }

    @Test
    fun shippingDialogReopensWithThePickAndResetClearsIt() {
        open()
        // With both entities picked the label joins them with "/".
        filter(ShippingEntityFilterDialog::class.java, R.id.tv_delivery_main, 1, 2)
        assertEquals("华东供应链有限公司/华南农产品有限公司", screen.findViewById<TextView>(R.id.tv_delivery_main).text.toString())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)) // past the label's 2 s throttle
        // Reopening with no taps shows both earlier picks still selected; reset then restores the
        // default label "发货主体", clears its selected state and brings back both entities.
        val again = filter(ShippingEntityFilterDialog::class.java, R.id.tv_delivery_main, button = R.id.tv_reset)
        assertEquals(listOf("全部", "[华东供应链有限公司]", "[华南农产品有限公司]"), again)
        val label = screen.findViewById<TextView>(R.id.tv_delivery_main)
        assertEquals("发货主体", label.text.toString())
        assertFalse(label.isSelected)
        idleUntil { entities().size == 2 }
    }

    @Test
    fun categoryPickedNarrowsTheEstimate() {
        open()
        // Cell 1 is 苹果; only the 华东 card, whose only key is 苹果, remains.
        val shown = filter(CategoryFilterDialog::class.java, R.id.tv_sort, 1)
        assertEquals(listOf("全部", "[苹果]", "柑橘", "猕猴桃", "葡萄"), shown)
        val label = screen.findViewById<TextView>(R.id.tv_sort)
        assertEquals("苹果", label.text.toString())
        assertTrue(label.isSelected)
        idleUntil { cards() == listOf("华东供应链有限公司:苹果") }
    }

    @Test
    fun categoryWithNoEstimateShowsTheEmptyListAndNoPickShowsTheDefault() {
        open()
        // Cell 4, 葡萄, has no estimate in the seed, so the list empties.
        filter(CategoryFilterDialog::class.java, R.id.tv_sort, 4)
        val state = screen.listAdapter!!.emptyLayout!!.getChildAt(0) as GYCommonUIStateLayout
        // Waits until the data is empty and loading has stopped, so the message read next is the
        // empty-list one.
        idleUntil { screen.listAdapter!!.data.isEmpty() && !state.isLoading }
        assertEquals("什么都没有哦~", state.messageView.text.toString())

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)) // past the label's 2 s throttle
        // 葡萄 tapped off again: nothing chosen reports the default label
        filter(CategoryFilterDialog::class.java, R.id.tv_sort, 4)
        // With no category chosen the label goes back to "品种" and is not selected.
        assertEquals("品种", screen.findViewById<TextView>(R.id.tv_sort).text.toString())
        assertFalse(screen.findViewById<TextView>(R.id.tv_sort).isSelected)
        idleUntil { entities().size == 2 }
    }
}
