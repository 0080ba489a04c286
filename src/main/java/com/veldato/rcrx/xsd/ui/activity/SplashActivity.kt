/*
 * Routes each launch. If has_guided is set, it enters at once; otherwise it asks for consent and
 * closes on refusal. enterApp runs app initialisation, then opens the next screen and finishes.
 */
package com.veldato.rcrx.xsd.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldato.rcrx.xsd.app.RcrxApp
import com.veldato.rcrx.xsd.ui.dialog.PersonalInfoProtectDialog
import storage.SpUtils
import session.UserSession

/**
 * 启动页：窗口背景即闪屏（Theme_Splash），首次运行先征得隐私同意
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (SpUtils.getBoolean("has_guided", false)) {
            enterApp()
        } else {
            PersonalInfoProtectDialog.create { agreed ->
                if (agreed) enterApp() else finish()
            }.show(this)
        }
    }

    private fun enterApp() {
        RcrxApp.instance.startInitOnce()
        // After first-run consent the flag is still unset, so the guide opens. Otherwise a
        // logged-in user goes to main with this launch's extras, and anyone else goes to login.
        val target = when {
            !SpUtils.getBoolean("has_guided", false) -> Intent(this, GuideActivity::class.java)
            UserSession.getInstance().isLoggedIn() -> Intent(this, MainActivity::class.java).putExtras(intent)
            else -> Intent(this, LoginActivity::class.java)
        }
        startActivity(target)
        finish()
    }
}
