package com.veldato.rcrx.xsd.ui.activity

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.veldato.base.http.RequestHelper
import com.veldato.base.ui.base.activity.GYBaseActivity
import com.veldato.rcrx.xsd.databinding.ActivityAccountSettingBinding
import com.veldato.rcrx.xsd.ui.dialog.OrderOperateConfirmDialog
import network.NetworkHolder
import session.UserSession
import api.UserApi

class AccountSettingActivity : GYBaseActivity<ActivityAccountSettingBinding>() {
    override fun getTitleText(): String {
        return "账号设置"
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun initView() {
        // 打开个人资料页面
        binding.clProfile.setOnClickListener {
            startActivity(Intent(this, ProfileActivity::class.java))
        }

        // 打开账户页面
        binding.clAccount.setOnClickListener {
            startActivity(Intent(this, AccountActivity::class.java))
        }

        // 显示退出登录确认对话框
        binding.tvLogout.setOnClickListener {
            val confirmDialog = OrderOperateConfirmDialog.create()
                .setTitle("确定退出当前账号吗？")
                .setRightButton {
                    it.dismiss()
                    // The dialog is dismissed before the request starts so it does not stay over
                    // the loading state.
                    performLogout()
                }
            confirmDialog.show(this)
        }
    }

    /**
     * 执行退出登录
     */
    private fun performLogout() {
        showLoading("请稍后...")
        // The session is cleared only in the success callback. If the logout call fails, the user
        // stays signed in on this page. The complete callback hides the loading state on either
        // outcome. With no user info, an empty user name is sent.
        RequestHelper.launchRequest(
            lifecycleScope,
            { NetworkHolder.create(UserApi::class.java).logout(UserSession.getInstance().getUserInfo()?.userName ?: "") },
            complete = {
                hideLoading()
            },
            success = {
                UserSession.getInstance().clear()
                // 跳转到登录页面，结束当前任务中的 Activity
                startActivity(Intent(this@AccountSettingActivity, LoginActivity::class.java))
                finishAffinity()
            }
        )
    }
}
