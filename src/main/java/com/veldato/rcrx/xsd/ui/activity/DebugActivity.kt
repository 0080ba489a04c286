/*
 * Shows the app version, current environment and domain, and lets a tester switch environments.
 * Each of the four environment buttons saves a value under the "env" key, clears the user session
 * and ends the app process. A token that arrives as a DeviceTokenEvent is kept in a field and
 * shown on screen, and the copy button puts that field on the clipboard.
 */
package com.veldato.rcrx.xsd.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.net.Uri
import android.os.Process
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import com.common.lib.bus.LiveDataBus
import com.veldato.base.ui.base.activity.GYBaseActivity
import com.veldato.rcrx.xsd.databinding.ActivityDebugBinding
import com.umeng.analytics.MobclickAgent
import storage.SpUtils
import session.UserSession
import util.AppUtil
import util.ToastUtil
import env.EnvConfig
import event.DeviceTokenEvent

class DebugActivity : GYBaseActivity<ActivityDebugBinding>() {

  lateinit var takePictureLauncher: ActivityResultLauncher<Uri>

  /**
   * Stays null until the first DeviceTokenEvent arrives, and the copy button checks this field
   * rather than the displayed text.
   */
  private var deviceToken: String? = null

  override fun initView() {
    binding.tvVersion.text = "版本号：${AppUtil.getVersionName(this)}"
    binding.tvEnv.text = "当前环境：${EnvConfig.env}"
    binding.tvHost.text = "当前域名：${EnvConfig.domain}"

    binding.btnDev.setOnClickListener {
      // The session is cleared before the new value is saved and the process ends, so the previous
      // login does not carry into the chosen environment.
      UserSession.getInstance().clear()
      SpUtils.put("env", "dev")
      restartApp()
    }
    binding.btnTest1.setOnClickListener {
      UserSession.getInstance().clear()
      SpUtils.put("env", "test1")
      restartApp()
    }
    binding.btnUat.setOnClickListener {
      UserSession.getInstance().clear()
      SpUtils.put("env", "uat")
      restartApp()
    }
    binding.btnPrd.setOnClickListener {
      UserSession.getInstance().clear()
      SpUtils.put("env", "prd")
      restartApp()
    }

    takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) {
    }
    binding.btnJump.setOnClickListener {
    }

    LiveDataBus.getInstance().observe(
      this,
      DeviceTokenEvent::class.java,
      Observer {
        deviceToken = it.token
        binding.tvDeviceToken.text = it.token
      }
    )

    binding.btnCopyDeviceToken.setOnClickListener {
      // This covers both cases: no event has arrived yet, or an event arrived with an empty token.
      if (deviceToken.isNullOrEmpty()) {
        ToastUtil.show(this, "未获取deviceToken")
        return@setOnClickListener
      }
      val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
      val clipData = ClipData.newPlainText("deviceToken", deviceToken)
      cmb.setPrimaryClip(clipData)
      ToastUtil.show(this, "复制成功")
    }
  }

  override fun getTitleText(): String {
    return "debug"
  }

  override fun isBackEnabled(): Boolean {
    return true
  }

  fun restartApp() {
    // The order is fixed. First the task's activities close, then the analytics library is told
    // the process is ending, and only then is the process killed.
    finishAffinity()
    MobclickAgent.onKillProcess(this)
    Process.killProcess(Process.myPid())
  }
}
