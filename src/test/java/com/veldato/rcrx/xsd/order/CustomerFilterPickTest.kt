package com.veldato.rcrx.xsd.order

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.common.lib.base.ui.dialog.BaseDialog
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.app.RcrxApp
import com.veldato.rcrx.xsd.idleUntil
import com.veldato.rcrx.xsd.ui.activity.OrderDetailActivity
import com.veldato.rcrx.xsd.ui.activity.OrderFilterActivity
import filter.FilterStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Customers picked for the order filter (J26) and the order form's customer picker's second page (J37). */
@RunWith(RobolectricTestRunner::class)
class CustomerFilterPickTest {
    @get:Rule val backend = BackendRule()

    @Before
    fun setUp() {
        RcrxApp.instance.startInitOnce()
        FilterStore.reset()
    }

    @After
    fun tearDown() = FilterStore.reset()

    /** Clicks [row] (rows ignore a second click within 500 ms) and returns the picker it opened. */
    private fun FragmentActivity.open(row: View): BaseDialog<*> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row.performClick()
        idleUntil { supportFragmentManager.fragments.any { it is BaseDialog<*> } }
        return supportFragmentManager.fragments.filterIsInstance<BaseDialog<*>>().single()
    }

    /** Every row laid out, the load-more footer last. */
    private fun BaseDialog<*>.laidOut(): List<View> {
        val list = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 40000)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun BaseDialog<*>.rows(): Map<String, View> =
        laidOut().mapNotNull { row -> row.findViewById<TextView>(R.id.tv_item)?.let { it.text.toString() to row } }.toMap()

    /** Taps the footer ("点击加载更多") under a full first page. */
    private fun BaseDialog<*>.loadMore() {
        idleUntil { rows().size == 20 }
        laidOut().last().performClick()
    }

    private fun BaseDialog<*>.tap(label: String) {
        idleUntil { label in rows() }
        rows().getValue(label).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun BaseDialog<*>.search(text: String) {
        val field = requireView().findViewById<TextView>(R.id.et_search)
        field.text = text
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun filterTakesCustomersPickedAcrossPagesAndSearches() {
        val screen = Robolectric.buildActivity(OrderFilterActivity::class.java).setup().get()
        val row = screen.findViewById<TextView>(R.id.tv_customer_name)
        val dialog = screen.open(row)
        dialog.tap("C0002杭州绿源超市")
        dialog.loadMore()
        dialog.tap("C0023深圳停用客户")
        assertEquals(23, dialog.rows().size)
        dialog.search("深圳")
        idleUntil { dialog.rows().keys == setOf("C0009深圳鲜到家", "C0023深圳停用客户") }
        val checked = dialog.rows().filterValues { it.findViewById<View>(R.id.iv_checked).visibility == View.VISIBLE }
        assertEquals(setOf("C0023深圳停用客户"), checked.keys)
        dialog.tap("C0009深圳鲜到家")
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("C0002杭州绿源超市/C0023深圳停用客户/C0009深圳鲜到家", row.text.toString())
        screen.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(listOf(202L, 223L, 209L), FilterStore.params()["customerIds"])
    }

    @Test
    fun orderFormCustomerPickerLoadsItsSecondPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java).putExtra("type", 1)
        val screen = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        val dialog = screen.open(screen.binding.itemCustomer)
        dialog.loadMore()
        dialog.tap("C0022海口椰风果行")
        assertTrue(screen.supportFragmentManager.fragments.none { it is BaseDialog<*> })
        assertEquals("C0022海口椰风果行", screen.binding.itemCustomer.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals(222L, screen.viewModel.params["customerId"])
    }
}
