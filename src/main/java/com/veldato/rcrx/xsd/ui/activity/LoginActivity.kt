/*
 * Runs a phone-number login screen: the user types a number, ticks the agreement icon and taps the
 * code button, which asks LoginViewModel to send a verification code. The button's look comes from
 * two inputs, the phone field's text and ivAgree's selected state. Both the text watcher and
 * toggleAgreement recompute it. A tap disables the button and shows the progress bar until
 * codeSent reports a result through initObserver. The button is then re-enabled after a delay, and
 * VerifyCodeActivity opens on success. keyboardVisible, fed by the global layout listener, decides
 * whether taps hide the soft keyboard.
 */
package com.veldato.rcrx.xsd.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.common.lib.util.GlobalLayoutListener
import com.common.lib.util.KeyboardUtil
import com.common.lib.util.throttleClick
import com.veldato.base.ui.base.activity.GYBaseVMActivity
import com.veldato.base.web.GYWebViewActivity
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.databinding.ActivityLoginBinding
import com.veldato.rcrx.xsd.viewmodel.LoginViewModel

import util.ToastUtil
import env.EnvConfig

/**
 * description：登录页面（适配键盘弹出和关闭状态）
 */
@Route(path = "/app/login")
class LoginActivity : GYBaseVMActivity<ActivityLoginBinding, LoginViewModel>() {
    
    // 跟踪键盘状态
    private var keyboardVisible = false
    
    override fun immersionBarEnabled(): Boolean = true

    override fun statusBarDarkFont(): Boolean {
        return true
    }

    /**
     * The layout listener keeps keyboardVisible current, and the send-code tap and onTouchEvent
     * both read it before hiding the keyboard.
     */
    override fun initView() {
        // 设置键盘监听
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(
            GlobalLayoutListener(binding.root) { keyboardShown, _ ->
                keyboardVisible = keyboardShown
            }
        )
        // 输入框输入监听
        binding.etPhoneNum.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit, including the clear from ivClear, so the button and clear
            // icon always follow the field. Example: text "1" with the agreement ticked selects
            // llVerifyCode and turns tvLogin white, while empty text or an unticked agreement
            // gives color_4172F5.
            override fun afterTextChanged(s: Editable?) {
                val phone = binding.etPhoneNum.text.toString()
                // Only emptiness is checked here; the length rule is applied only when the button
                // is tapped.
                val isPhoneValid = phone.isNotEmpty()
                // Same rule as in toggleAgreement; both places must change together, or the button
                // look would depend on which input changed last.
                binding.llVerifyCode.isSelected = isPhoneValid && binding.ivAgree.isSelected
                binding.tvLogin.setTextColor(if (isPhoneValid && binding.ivAgree.isSelected) Color.WHITE else ContextCompat.getColor(this@LoginActivity,R.color.color_4172F5))
                binding.ivClear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

        })
        // 清除手机号
        binding.ivClear.setOnClickListener {
            // Clearing the Editable fires afterTextChanged, which hides ivClear and deselects the
            // code button.
            clearPhoneInput(it)
        }
        // 设置获取验证码点击监听
        binding.llVerifyCode.throttleClick {
            // 检查是否勾选用户协议
            if (!binding.ivAgree.isSelected) {
                ToastUtil.show(this@LoginActivity, "请阅读并同意协议")
                // Refuses to send while the agreement is unticked and shakes llAgreement to point
                // the user at it.
                val shakeAnim = AnimationUtils.loadAnimation(this, R.anim.agreement_shake)
                binding.llAgreement.startAnimation(shakeAnim)
                return@throttleClick
            }
            // 检查手机号码
            val phoneNum = binding.etPhoneNum.text.toString()
            // Only a minimum length is checked: 10 characters fail, while 11 or more pass, and the
            // characters themselves are not inspected.
            if (phoneNum.length<11){
                ToastUtil.show(this@LoginActivity, "请输入正确格式的手机号")
                return@throttleClick
            }
            // 隐藏键盘
            if (keyboardVisible){
                // Hides the keyboard only when the layout listener last reported it shown.
                KeyboardUtil.hideKeyboard(this, binding.etPhoneNum)
            }
            // 发送验证码
            // 显示进度条并禁用按钮
            binding.progressBar.visibility = View.VISIBLE
            // A disabled view does not deliver clicks, and only enableSendCodeButton turns it back
            // on, so no second request starts until codeSent reports back.
            binding.llVerifyCode.isEnabled = false
            // The result arrives later through viewModel.codeSent, observed in initObserver.
            viewModel.sendCode(binding.etPhoneNum.text.toString())
        }
        binding.ivAgree.setOnClickListener {clickView->
            toggleAgreement(clickView)
        }

        // 设置调试页的显示和隐藏
        binding.llDebug.visibility = View.GONE
        binding.tvDebug.text = "当前环境：${EnvConfig.getEnvName()}"
        binding.tvDebug.setOnClickListener {
            openDebugPage(it)
        }
        // 跳转到主页
        binding.tvSkipLogin.setOnClickListener {
            openMainPage(it)
        }

        setupAgreementText()
    }

    /**
     * 设置协议文本，添加点击事件
     */
    private fun setupAgreementText() {
        val userAgreement = getString(R.string.user_agreement)
        val userPrivacy = getString(R.string.user_privacy)
        // The offsets below come from indexOf on this text, so the first occurrence of each name
        // is the part made clickable.
        val text = "我已阅读并同意${userAgreement}和$userPrivacy "

        val spannableString = SpannableStringBuilder(text)

        // 设置"用户协议"的点击事件
        val userAgreementStart = text.indexOf(userAgreement)
        val userAgreementEnd = userAgreementStart + userAgreement.length
        // Tapping this span opens GYWebViewActivity with the url and title extras.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@LoginActivity, GYWebViewActivity::class.java).apply {
                    putExtra("url", "https://app.example/protocol/userProtocol.html")
                    putExtra("title", "用户协议")
                }
                startActivity(intent)
            }

            // Replaces the default link look with the brand color and no underline. It is applied
            // on every redraw of the span.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@LoginActivity,R.color.color_4172F5) // 设置文本颜色
                ds.isUnderlineText = false // 去掉下划线
            }
        }, userAgreementStart, userAgreementEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        // 设置"隐私保护"的点击事件
        val userPrivacyStart = text.indexOf(userPrivacy)
        val userPrivacyEnd = userPrivacyStart + userPrivacy.length
        // Same setup as the user-agreement span, but it points at the privacy page.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@LoginActivity, GYWebViewActivity::class.java).apply {
                    putExtra("url", "https://app.example/protocol/privacy.html")
                    putExtra("title", "隐私协议")
                }
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@LoginActivity,R.color.color_4172F5) // 设置文本颜色
                ds.isUnderlineText = false // 去掉下划线
            }
        }, userPrivacyStart, userPrivacyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        val privacyProtectionTextView = binding.tvPrivacy
        privacyProtectionTextView.text = spannableString
        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it onClick
        // never fires.
        privacyProtectionTextView.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight removes the colored background drawn while a link is pressed.
        privacyProtectionTextView.highlightColor = Color.TRANSPARENT
    }
    
    /**
     * 切换协议同意状态
     */
    private fun toggleAgreement(view: View) {
        // 切换同意协议状态
        view.isSelected = !view.isSelected
        val phone = binding.etPhoneNum.text.toString()
        val isPhoneValid = phone.isNotEmpty()
        binding.llVerifyCode.isSelected = isPhoneValid && view.isSelected
        binding.tvLogin.setTextColor(if (isPhoneValid && view.isSelected) Color.WHITE else ContextCompat.getColor(this,R.color.color_4172F5))
    }

    /**
     * 发送验证码结果
     */
    private fun onSendCodeResult(isSent: Boolean) {
        // 延迟恢复按钮状态
        binding.llVerifyCode.postDelayed({
            // Re-enabled 500 ms after the result whether it succeeded or failed, so a failed send
            // lets the user retry.
            enableSendCodeButton()
        }, 500)
        if (isSent) {
            // Only a true result navigates, and the login screen stays in the back stack.
            startActivity(Intent(this, VerifyCodeActivity::class.java).apply {
                // The phone the code was sent to, whatever the field shows by now.
                putExtra("phone", viewModel.sentPhone)
            })
        }
    }

    private fun enableSendCodeButton() {
        binding.llVerifyCode.isEnabled = true
        binding.progressBar.visibility = View.GONE
    }

    private fun clearPhoneInput(view: View) {
        binding.etPhoneNum.text.clear()
    }
    
    private fun openDebugPage(view: View) {
        startActivity(Intent(this@LoginActivity, DebugActivity::class.java))
    }

    /**
     * 跳转到主页
     */
    private fun openMainPage(view: View) {
        startActivity(Intent(this@LoginActivity, MainActivity::class.java))
        // finish removes the login screen, so Back from MainActivity does not return here.
        finish()
    }

    /**
     * 监听触摸事件，点击外部隐藏键盘
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Activity.onTouchEvent only receives touches that no view consumed, so this hides the
        // keyboard on taps in empty areas.
        if (event?.action == MotionEvent.ACTION_DOWN && keyboardVisible) {
            KeyboardUtil.hideKeyboard(this, binding.etPhoneNum)
        }
        return super.onTouchEvent(event)
    }

    override fun keyboardEnable(): Boolean = true

    override fun initObserver() {
        // This observer is the only path that re-enables the code button after a tap.
        viewModel.codeSent.observe(this) { isSent ->
            onSendCodeResult(isSent)
        }
    }

    override fun initData() {

    }
}
