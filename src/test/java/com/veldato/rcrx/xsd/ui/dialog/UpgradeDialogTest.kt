/*
 * Robolectric tests of UpgradeDialog shown on AboutUsActivity, with package links served by
 * BackendRule's server. show() starts init, builds the screen, shows the dialog and idles. It
 * returns the screen together with the dialog's view, or a null view when no dialog fragment was
 * added. The first confirm click downloads the package: the download row shows and the message
 * hides until the button reads 安装. A second click starts an install intent whose data comes
 * through the app's FileProvider. A package that fails to download resets the dialog with a toast,
 * a forced upgrade hides the close button, and an empty link shows nothing.
 */
package com.veldato.rcrx.xsd.ui.dialog

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.app.RcrxApp
import com.veldato.rcrx.xsd.bean.VersionInfoBean
import com.veldato.rcrx.xsd.idleUntil
import com.veldato.rcrx.xsd.ui.activity.AboutUsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The upgrade prompt downloads the new package and hands it to the installer. */
@RunWith(RobolectricTestRunner::class)
class UpgradeDialogTest {
    @get:Rule val backend = BackendRule()

    private fun show(version: VersionInfoBean): Pair<AboutUsActivity, View?> {
        RcrxApp.instance.startInitOnce()
        val screen = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // Idling after show() lets the fragment commit so the lookup below can find it.
        UpgradeDialog.newInstance(version).show(screen)
        shadowOf(Looper.getMainLooper()).idle()
        // singleOrNull turns a dialog that never appeared into a null view rather than a failed
        // lookup.
        return screen to screen.supportFragmentManager.fragments.filterIsInstance<UpgradeDialog>().singleOrNull()?.view
    }

    /** The link the backend stand-in's version answer gives for [version]'s package. */
    private fun link(version: String) = "http://127.0.0.1:${backend.server.port()}/download/app-$version.apk"

    @Test
    fun confirmDownloadsThenInstalls() {
        val (screen, dialog) = show(VersionInfoBean(upgradeStatement = "1. 修复已知问题", ossUrl = link("1.0.0")))
        val confirm = dialog!!.findViewById<TextView>(R.id.tv_confirm)
        assertEquals("1. 修复已知问题", dialog.findViewById<TextView>(R.id.tv_msg).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.iv_close).visibility)

        confirm.performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.ll_downloading).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.ll_msg).visibility)
        idleUntil { confirm.text.toString() == "安装" }
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.ll_msg).visibility)

        confirm.performClick()
        // The install intent is started from the application context, so it is read from RcrxApp's
        // shadow rather than the screen's.
        val install = shadowOf(RcrxApp.instance).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The package is handed over as a content URI under the app's FileProvider authority, the
        // package name followed by .fileprovider.
        assertEquals("${RcrxApp.instance.packageName}.fileprovider", install.data?.authority)

        dialog.findViewById<View>(R.id.iv_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.supportFragmentManager.fragments.none { it is UpgradeDialog })
    }

    @Test
    fun forcedUpgradeHasNoCloseAFailedDownloadSaysSoAndNoUrlShowsNothing() {
        // upgradeType 1 is a forced upgrade, so no close button; the 0.1.0 link is one this server
        // fails to download.
        val (_, dialog) = show(VersionInfoBean(upgradeType = 1, ossUrl = link("0.1.0")))
        assertEquals(View.GONE, dialog!!.findViewById<View>(R.id.iv_close).visibility)
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "下载失败" }
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.ll_msg).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.ll_downloading).visibility)
        assertEquals("立即更新", dialog.findViewById<TextView>(R.id.tv_confirm).text.toString())

        // An empty ossUrl leaves no UpgradeDialog fragment, so the returned view is null.
        val (_, none) = show(VersionInfoBean(ossUrl = ""))
        assertEquals(null, none)
    }
}
