package com.veldato.rcrx.xsd

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.common.lib.base.ui.dialog.BaseDialog
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Test helpers for the app's picker dialogs: open one from its row, then read, tap and search its rows. */

/** Clicks [row] (rows ignore a second click within 500 ms) and returns the picker it opened. */
fun FragmentActivity.openPicker(row: View): BaseDialog<*> {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    row.performClick()
    idleUntil { supportFragmentManager.fragments.any { it is BaseDialog<*> } }
    return supportFragmentManager.fragments.filterIsInstance<BaseDialog<*>>().single()
}

/** Every row of the picker's list laid out, the load-more footer last. */
fun BaseDialog<*>.laidOut(): List<View> {
    val list = requireView().findViewById<RecyclerView>(R.id.recycler_view)
    list.measure(0, 0)
    list.layout(0, 0, 1080, 40000)
    return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
}

fun BaseDialog<*>.rows(): List<View> = laidOut().filter { it.findViewById<TextView>(R.id.tv_item) != null }

private fun View.label() = findViewById<TextView>(R.id.tv_item).text.toString()

fun BaseDialog<*>.labels() = rows().map { it.label() }

fun BaseDialog<*>.checked() = rows().filter { it.findViewById<View>(R.id.iv_checked).visibility == View.VISIBLE }.map { it.label() }

fun BaseDialog<*>.tap(label: String) {
    idleUntil { label in labels() }
    rows().first { it.label() == label }.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun BaseDialog<*>.search(text: String) {
    val field = requireView().findViewById<TextView>(R.id.et_search)
    field.text = text
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
}
