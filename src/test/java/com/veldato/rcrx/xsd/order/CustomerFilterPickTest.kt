/*
 * Checks multi-page customer picking in two pickers. On the order filter screen, picks made on
 * page 1, page 2 and inside a search all survive, are joined on the row, and their ids reach
 * FilterStore in pick order once the filter is confirmed. On the order form, a single tap on a
 * second-page customer closes the picker and sets the form's customerId. FilterStore is a shared
 * singleton, so it is reset before and after each test.
 */
package com.veldato.rcrx.xsd.order

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.common.lib.base.ui.dialog.BaseDialog
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.app.RcrxApp
import com.veldato.rcrx.xsd.checked
import com.veldato.rcrx.xsd.idleUntil
import com.veldato.rcrx.xsd.labels
import com.veldato.rcrx.xsd.laidOut
import com.veldato.rcrx.xsd.openPicker
import com.veldato.rcrx.xsd.rows
import com.veldato.rcrx.xsd.search
import com.veldato.rcrx.xsd.tap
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

/** Customers picked for the order filter and the order form's customer picker's second page. */
@RunWith(RobolectricTestRunner::class)
class CustomerFilterPickTest {
    @get:Rule val backend = BackendRule()

    @Before
    fun setUp() {
        // Starts the app's init first; screens opened before it are sent to the splash screen.
        RcrxApp.instance.startInitOnce()
        FilterStore.reset()
    }

    @After
    fun tearDown() = FilterStore.reset()

    /** Taps the footer ("点击加载更多") under a full first page. */
    private fun BaseDialog<*>.loadMore() {
        // A page holds 20 rows, so waiting for 20 ensures the footer is the last laid-out child
        // before it is tapped.
        idleUntil { rows().size == 20 }
        laidOut().last().performClick()
    }

    @Test
    fun filterTakesCustomersPickedAcrossPagesAndSearches() {
        val screen = Robolectric.buildActivity(OrderFilterActivity::class.java).setup().get()
        val row = screen.findViewById<TextView>(R.id.tv_customer_name)
        val dialog = screen.openPicker(row)
        dialog.tap("C0002杭州绿源超市")
        dialog.loadMore()
        dialog.tap("C0023深圳停用客户")
        // After load more the list shows 23 rows, so the second page added 3.
        assertEquals(23, dialog.rows().size)
        dialog.search("深圳")
        // The search narrows the list to the two matching customers; the page-2 pick is still
        // checked there, so picks persist across searches.
        idleUntil { dialog.labels().toSet() == setOf("C0009深圳鲜到家", "C0023深圳停用客户") }
        assertEquals(listOf("C0023深圳停用客户"), dialog.checked())
        dialog.tap("C0009深圳鲜到家")
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The row joins the picks with "/" in the order they were tapped, not in list order.
        assertEquals("C0002杭州绿源超市/C0023深圳停用客户/C0009深圳鲜到家", row.text.toString())
        screen.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The ids follow the same pick order: 202, 223, 209.
        assertEquals(listOf(202L, 223L, 209L), FilterStore.params()["customerIds"])
    }

    @Test
    fun orderFormCustomerPickerLoadsItsSecondPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java).putExtra("type", 1)
        val screen = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        val dialog = screen.openPicker(screen.binding.itemCustomer)
        dialog.loadMore()
        dialog.tap("C0022海口椰风果行")
        // This picker closes on a single tap, with no confirm button, so no BaseDialog is left in
        // the fragment manager.
        assertTrue(screen.supportFragmentManager.fragments.none { it is BaseDialog<*> })
        assertEquals("C0022海口椰风果行", screen.binding.itemCustomer.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals(222L, screen.viewModel.params["customerId"])
    }
}
