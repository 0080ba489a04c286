/*
 * Shows a BaseDialog subclass over a FragmentActivity under Robolectric. It checks that the dialog
 * inflates its view binding and calls initView once. It also checks that the bottom placement,
 * height, dim and outside-cancel settings given before show reach the dialog window.
 */
package com.common.lib.base.ui.dialog

import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.veldato.base.databinding.DialogPersonInfoProtectBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseDialogTest {

    /**
     * Counts initView calls so the test can see it runs exactly once for one show.
     */
    class ProtectDialog : BaseDialog<DialogPersonInfoProtectBinding>() {
        var initCount = 0
        override fun initView() {
            initCount++
        }
    }

    @Test
    fun inflatesItsBindingAndAppliesTheWindowSettings() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ProtectDialog()
        dialog.setShowBottom(true)
        dialog.setHeight(300)
        dialog.setCancelOutside(false)
        dialog.setDimAmount(0.2f)
        dialog.show(activity)
        // Draining the main looper lets the fragment transaction and dialog creation finish before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, dialog.initCount)
        assertSame(dialog.view, dialog.mDialogBinding.root)
        val window = dialog.dialog!!.window!!
        // The binding's root hangs in the dialog's own window, not the activity's.
        assertSame(window.decorView, dialog.mDialogBinding.root.rootView)
        val attrs = window.attributes
        assertEquals(Gravity.BOTTOM, attrs.gravity)
        // Showing at the bottom is expected to stretch the width to match the parent.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, attrs.width)
        assertEquals(300, attrs.height)
        assertEquals(0.2f, attrs.dimAmount)
        assertFalse(shadowOf(dialog.dialog).isCancelableOnTouchOutside)
    }
}
