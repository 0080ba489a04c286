/*
 * Shows the about screen: the current version name, two rows that open agreement pages in the
 * in-app web view, and a version check. The check runs silently when the screen opens and only
 * updates the new-version marker. It runs again with messages when the user taps the check row,
 * and that tap is throttled with 2000 ms. Both paths call checkVersion, which asks the server for
 * the latest version and then hides or shows the marker, shows a toast, or opens the upgrade
 * dialog.
 */
package com.veldato.rcrx.xsd.ui.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import api.CommonApi
import com.common.lib.util.RequestBodyUtil
import com.common.lib.util.throttleClick
import com.veldato.base.http.RequestHelper
import com.veldato.base.ui.base.activity.GYBaseActivity
import com.veldato.base.web.GYWebViewActivity
import com.veldato.rcrx.xsd.app.RcrxApp
import com.veldato.rcrx.xsd.databinding.ActivityAboutUsBinding
import com.veldato.rcrx.xsd.ui.dialog.UpgradeDialog
import network.NetworkHolder
import util.AppUtil
import util.ToastUtil

/**
 * 关于我们
 */
class AboutUsActivity: GYBaseActivity<ActivityAboutUsBinding>() {

    override fun getTitleText(): String = "关于我们"

    override fun showTitleBar(): Boolean = true

    override fun initView() {
        binding.tvVersion.text = "version ${AppUtil.getVersionName(this)}"
        binding.tvUserAgreement.throttleClick {
            val intent = Intent(this, GYWebViewActivity::class.java)
            intent.putExtra("url", "https://app.example/protocol/userProtocol.html")
            intent.putExtra("title", "用户协议")
            startActivity(intent)
        }
        binding.tvPrivacy.throttleClick {
            val intent = Intent(this, GYWebViewActivity::class.java)
            intent.putExtra("url", "https://app.example/protocol/privacy.html")
            intent.putExtra("title", "隐私协议")
            startActivity(intent)
        }
        binding.flCheckVersion.throttleClick(2000L) {
            checkVersion(true)
        }
        checkVersion(false)
    }

    private fun checkVersion(isClick: Boolean) {
        // Without a readable version name, the method returns before any request is made, and the
        // marker keeps whatever state it had.
        val currentVersionName = AppUtil.getVersionName(RcrxApp.instance) ?: return

        RequestHelper.launchRequest(
            coroutineScope = lifecycleScope,
            request = {
                val params = hashMapOf<String, Any>(
                    "versionNumber" to currentVersionName
                )

                NetworkHolder.create(CommonApi::class.java).getLatestVersion(
                    RequestBodyUtil.toRequestBody(params)
                )
            },
            success = { data ->
                val isLatest = data?.versionNumber.isNullOrEmpty()
                if (isLatest) {
                    // A null data or an empty versionNumber is read as meaning no newer version
                    // exists, and the user is told so only when a tap started the check.
                    binding.ivNew.visibility = View.GONE
                    if (isClick) {
                        ToastUtil.show(this, "当前已是最新版本")
                    }
                } else {
                    // Reaching this line means data and versionNumber are both non-null, so the !!
                    // cannot throw. For example, a silent check that finds a newer version shows
                    // the marker but opens nothing.
                    val isNewVer = AppUtil.isNewerVersion(currentVersionName, data?.versionNumber!!)
                    binding.ivNew.visibility = if (isNewVer) View.VISIBLE else View.GONE
                    if (isClick) {
                        if (isNewVer) {
                            // A newer version without an ossUrl shows the marker but opens no
                            // dialog and shows no toast.
                            if (!data.ossUrl.isNullOrEmpty()) {
                                UpgradeDialog.newInstance(data).show(this)
                            }
                        } else {
                            ToastUtil.show(this, "当前已是最新版本")
                        }
                    }
                }
            },
            error = { code, msg, desc ->
                binding.ivNew.visibility = View.GONE
            }
        )
    }
}
