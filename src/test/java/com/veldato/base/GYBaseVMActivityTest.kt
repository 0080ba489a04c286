/*
 * Opens a GYBaseVMActivity with an empty GYBaseViewModel. showLoading(true, message) must add a
 * LoadingDialog fragment showing the message, 130 dp wide, with no dim and no outside cancel.
 * showLoading(false) must remove and hide it, and showMessage must raise a toast.
 */
package com.veldato.base

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import com.common.lib.base.app.BaseApp
import com.common.lib.util.DensityUtil
import com.veldato.base.databinding.RecyclerViewMatchParentBinding
import com.veldato.base.ui.base.activity.GYBaseVMActivity
import com.veldato.base.ui.dialog.LoadingDialog
import com.veldato.base.viewmodel.GYBaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A VM screen shows LoadingDialog for UiEvent.ShowLoading, hides it again, and toasts UiEvent.ShowToast. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class GYBaseVMActivityTest {

    /**
     * Needs no overrides, because the test only calls the base showLoading and showMessage.
     */
    class EventViewModel : GYBaseViewModel<Unit>()

    class EventActivity : GYBaseVMActivity<RecyclerViewMatchParentBinding, EventViewModel>() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so the views inflated there, and the dialog,
            // resolve the app's attributes.
            setTheme(com.veldato.rcrx.xsd.R.style.Theme_Rcrx)
            super.onCreate(savedInstanceState)
        }
    }

    private fun loadingDialog(activity: EventActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<LoadingDialog>().firstOrNull()

    @Test
    fun loadingDialogFollowsTheViewModel() {
        val activity = Robolectric.buildActivity(EventActivity::class.java).setup().get()
        activity.viewModel.showLoading(true, "登录中...")
        // The dialog fragment is committed asynchronously; idling the main looper lets it be added
        // and shown.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = loadingDialog(activity)!!.dialog!!
        assertTrue(dialog.isShowing)
        assertEquals("登录中...", dialog.findViewById<TextView>(R.id.tv_msg).text.toString())
        assertEquals(DensityUtil.dp2px(130), dialog.window!!.attributes.width)
        assertEquals(0f, dialog.window!!.attributes.dimAmount)
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside)

        activity.viewModel.showLoading(false)
        shadowOf(Looper.getMainLooper()).idle()
        // The Dialog reference was kept from before dismissal, so isShowing can still be checked
        // after the fragment is gone.
        assertNull(loadingDialog(activity))
        assertFalse(dialog.isShowing)

        activity.viewModel.showMessage("删除成功")
        // The toast is checked without idling the looper, so it must be the latest one as soon as
        // showMessage returns.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
    }
}
