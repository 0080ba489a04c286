/*
 * Logs in with an SMS code for the phone number in the "phone" extra. A 60 s countdown starts on
 * open and again after each codeSent true. A full code calls login, and a successful login opens
 * main and clears the task.
 */
package com.veldato.rcrx.xsd.ui.activity

import android.content.Intent
import android.os.CountDownTimer
import com.common.lib.util.throttleClick
import com.veldato.base.ui.base.activity.GYBaseVMActivity
import com.veldato.rcrx.xsd.databinding.ActivityVerifyCodeBinding
import com.veldato.rcrx.xsd.viewmodel.LoginViewModel

/**
 * 输入短信验证码登录
 */
class VerifyCodeActivity : GYBaseVMActivity<ActivityVerifyCodeBinding, LoginViewModel>() {

    private val phone by lazy { intent.getStringExtra("phone").orEmpty() }

    private var timer: CountDownTimer? = null

    override fun initView() {
        binding.tvPhoneNum.text = phone
        binding.verifyCodeView.onCompleteListener = { code -> viewModel.login(phone, code) }
        binding.tvCountDown.throttleClick {
            // timer is null only after onFinish, so a resend is possible only once the countdown
            // has run out.
            if (timer == null) viewModel.sendCode(phone)
        }
        startCountDown()
    }

    override fun initObserver() {
        viewModel.codeSent.observe(this) { if (it) startCountDown() }
        viewModel.loginSuccess.observe(this) {
            if (it) {
                startActivity(Intent(this, MainActivity::class.java))
                finishAffinity()
            }
        }
    }

    private fun startCountDown() {
        // Cancels any running countdown, so two timers never write the label.
        timer?.cancel()
        timer = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds: with 1,200 ms left, (1200+999)/1000 = 2, shown as
                // 2s.
                binding.tvCountDown.text = "${(millisUntilFinished + 999) / 1000}s后重新发送"
            }

            override fun onFinish() {
                // Clearing timer unlocks the resend tap.
                timer = null
                binding.tvCountDown.text = "重新发送"
            }
        }.start()
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }
}
