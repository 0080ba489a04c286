/*
 * Robolectric tests for the profile editing screen and the account screen, both reached by
 * clicking a row on the account settings screen while BackendRule's server answers the app's API
 * calls. openedFromSettings captures the intent a settings row starts without running it.
 * loadedProfile builds ProfileActivity from that intent and returns once the fetched full name is
 * drawn. nameDialog then drives the name editor on that screen. After each click the main looper
 * is idled so posted fragment transactions and UI updates finish before views are looked up. Saved
 * edits are checked twice: on screen, and by reading the user detail back through UserApi.
 */
package com.veldato.rcrx.xsd.ui.activity

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import api.UserApi
import com.veldato.base.ui.dialog.SinglePickDialog
import com.veldato.rcrx.xsd.BackendRule
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.app.RcrxApp
import com.veldato.rcrx.xsd.idleUntil
import com.veldato.rcrx.xsd.ui.dialog.NameEditDialog
import kotlinx.coroutines.runBlocking
import network.NetworkHolder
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Edit profile and account & security, opened from the account settings screen. */
@RunWith(RobolectricTestRunner::class)
class ProfileAccountTest {
    /**
     * Built with default arguments, so the profile expected below (zhangwei, 张伟, 男, 1990-05-01)
     * comes from this rule's server.
     */
    @get:Rule val backend = BackendRule()

    /** Screens opened before the app's init are sent to the splash screen. */
    @Before fun init() { RcrxApp.instance.startInitOnce() }

    /**
     * Runs the main-looper tasks that are due now, so a dialog or view change a click posted
     * exists before the next lookup.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Robolectric's nextStartedActivity hands back the intent the click started; the activity
     * itself is not launched, so callers check its class and pass it to buildActivity.
     */
    private fun openedFromSettings(row: Int): Intent {
        val settings = Robolectric.buildActivity(AccountSettingActivity::class.java).setup().get()
        settings.findViewById<View>(row).performClick()
        return shadowOf(settings).nextStartedActivity
    }

    /**
     * A null intent lets Robolectric build a default one; returning only after the full name is
     * non-empty means the profile request has completed and been bound.
     */
    private fun loadedProfile(intent: Intent? = null): ProfileActivity {
        val screen = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        idleUntil { screen.binding.tvFullUserName.text.isNotEmpty() }
        return screen
    }

    /**
     * Idling after the first click lets the dialog fragment attach, so single() finds exactly one;
     * the dialog is returned so callers can check whether a refused name kept it open.
     */
    private fun ProfileActivity.nameDialog(name: String): NameEditDialog {
        binding.tvFullUserName.performClick()
        idle()
        val dialog = supportFragmentManager.fragments.filterIsInstance<NameEditDialog>().single()
        dialog.requireView().findViewById<EditText>(R.id.et_name).setText(name)
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        idle()
        return dialog
    }

    @Test
    fun profileEditedAndSavedReachesTheBackend() {
        val intent = openedFromSettings(R.id.cl_profile)
        assertEquals(ProfileActivity::class.java.name, intent.component?.className)
        val screen = loadedProfile(intent)
        val b = screen.binding
        // The same four values the backend's profile holds, in the order the list is built.
        assertEquals(listOf("zhangwei", "张伟", "男", "1990-05-01"),
            listOf(b.tvUserName, b.tvFullUserName, b.tvSex, b.tvBirthday).map { it.text.toString() })

        // Three Chinese characters, inside the 2-5 range the screen accepts.
        screen.nameDialog("李小雷")
        b.llSex.performClick()
        idle()
        val sexPicker = screen.supportFragmentManager.fragments.filterIsInstance<SinglePickDialog<*>>().single()
        val wheel = sexPicker.mDialogBinding.recyclerView
        // The picker list has no size off screen and would create no view holders, so it is
        // measured and laid out at 1080x2000; position 1 is 女, which the save check later finds
        // stored as sex 1.
        wheel.measure(0, 0); wheel.layout(0, 0, 1080, 2000)
        wheel.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        sexPicker.mDialogBinding.tvOk.performClick()
        // the sex and birthday rows share a 500 ms double-tap guard
        Thread.sleep(500)
        b.llBirthday.performClick()
        // The birthday picker is a platform DatePickerDialog rather than a fragment, so it is
        // taken from ShadowDialog.
        val datePicker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Month is zero-based here, so (1991, 2, 4) shows as 1991-03-04.
        datePicker.updateDate(1991, 2, 4)
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf("李小雷", "女", "1991-03-04"), listOf(b.tvFullUserName, b.tvSex, b.tvBirthday).map { it.text.toString() })

        // The toolbar's right text saves; the test waits until the screen finishes, then reads the
        // user back from the server to prove the edits were sent.
        screen.toolbar!!.rightTextView.performClick()
        idleUntil { screen.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        val saved = runBlocking { NetworkHolder.create(UserApi::class.java).getUserDetail().data!! }
        assertEquals(listOf<Any?>("李小雷", 1, "1991-03-04"), listOf(saved.userFullName, saved.sex, saved.birthday))
    }

    @Test
    fun shortNamesAreRefusedAndADoubleTapOpensOnePicker() {
        val screen = loadedProfile()
        // One character is below the 2-5 range: the toast appears and the dialog stays added, and
        // cancelling leaves the old name.
        val dialog = screen.nameDialog("李")
        assertEquals("请输入2-5位中文", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isAdded)
        dialog.requireView().findViewById<View>(R.id.tv_cancel).performClick()
        idle()
        assertEquals("张伟", screen.binding.tvFullUserName.text.toString())

        // Two clicks with no time between them: the shared guard lets the sex picker through and
        // drops the birthday click, so exactly one picker and no DatePickerDialog appear.
        screen.binding.llSex.performClick()
        screen.binding.llBirthday.performClick()
        idle()
        assertEquals(1, screen.supportFragmentManager.fragments.filterIsInstance<SinglePickDialog<*>>().size)
        assertFalse(ShadowDialog.getLatestDialog() is DatePickerDialog)

        // no profile could be fetched: the empty name is refused on save, nothing is sent
        backend.server.stop()
        // Clearing the earlier toast keeps it from satisfying the wait below.
        ShadowToast.reset()
        // With the server stopped the profile load fails with the server-error toast, leaving the
        // name empty, so save gives the name-rule toast and the screen stays open.
        val offline = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        idleUntil { ShadowToast.getTextOfLatestToast() == "服务器开小差了，请稍后再试~" }
        offline.toolbar!!.rightTextView.performClick()
        assertEquals("请输入2-5位中文", ShadowToast.getTextOfLatestToast())
        assertFalse(offline.isFinishing)
    }

    @Test
    fun accountScreenShowsThePhoneAndAccountName() {
        val intent = openedFromSettings(R.id.cl_account)
        assertEquals(AccountActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
        assertEquals("账号与安全", screen.toolbar!!.titleView.text.toString())
        // Phone and account name come from this rule's signed-in user.
        assertEquals("13800000001", screen.findViewById<TextView>(R.id.tv_phone).text.toString())
        assertEquals("zhangwei", screen.findViewById<TextView>(R.id.tv_account).text.toString())
    }
}
