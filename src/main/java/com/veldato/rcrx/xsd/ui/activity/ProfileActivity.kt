/*
 * Shows a user profile loaded through ProfileViewModel and lets the user change full name, sex and
 * birthday before saving. initData sends FetchProfile, and the userInfo LiveData then fills every
 * field through bindUserInfo. Sex and birthday choices are written straight onto view model
 * fields. The full name lives only in the text view until onSaveClick reads it and sends
 * UpdateProfile. Birthday and sex taps share one lastClickTime, so a tap on either within 500 ms
 * of an accepted tap on the other is dropped.
 */
package com.veldato.rcrx.xsd.ui.activity

import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker
import com.bumptech.glide.Glide
import com.common.lib.util.GlobalLayoutListener
import com.veldato.base.bean.UserInfoBean
import com.veldato.base.ui.base.activity.GYBaseVMActivity
import com.veldato.base.ui.dialog.SinglePickDialog
import com.veldato.rcrx.xsd.databinding.ActivityProfileBinding
import com.veldato.rcrx.xsd.ui.dialog.NameEditDialog
import com.veldato.rcrx.xsd.viewmodel.ProfileViewModel
import java.util.Date
import util.DateUtil
import util.TextFormatUtil
import util.ToastUtil
import profile.ProfileIntent

class ProfileActivity : GYBaseVMActivity<ActivityProfileBinding, ProfileViewModel>() {
    private var keyboardShowing: Boolean = false
    /**
     * Time of the last accepted birthday or sex tap, in epoch milliseconds; the starting 0 lets
     * the first tap through.
     */
    private var lastClickTime: Long = 0

    override fun getTitleText(): String = "个人资料"

    override fun isBackEnabled(): Boolean = true

    override fun getRightTitle(): String = "保存"

    override fun initObserver() {
        viewModel.userInfo.observe(this) { bindUserInfo(it) }
        viewModel.profileUpdated.observe(this) { onSaveSuccess(it) }
    }

    override fun initData() {
        viewModel.handleIntent(ProfileIntent.FetchProfile)
    }

    override fun initView() {
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(
            GlobalLayoutListener(binding.root) { showing, _ ->
                updateKeyboardState(showing)
            }
        )

        binding.llBirthday.setOnClickListener(::onBirthdayClick)
        binding.llSex.setOnClickListener(::onGenderClick)
        binding.tvFullUserName.setOnClickListener(::onNameClick)
    }

    override fun onSaveClick(view: View) {
        //检测保存条件是否满足
        val fullName = binding.tvFullUserName.text.toString()
        // Names shorter than two characters stop here with a toast, so no UpdateProfile intent is
        // sent; the text checked is whatever onNameClick last put in the view.
        if (fullName.length < 2) {
            ToastUtil.show(this, "请输入2-5位中文")
            return
        }

        viewModel.handleIntent(ProfileIntent.UpdateProfile(fullName))
    }

    private fun updateKeyboardState(showing: Boolean) {
        keyboardShowing = showing
    }

    private fun bindUserInfo(bean: UserInfoBean) {
        Glide.with(this).load(bean.avatar).into(binding.ivAvatar)

        binding.tvUserName.text = bean.userName

        binding.tvFullUserName.text = bean.userFullName

        // Codes 0 and 1 match what onGenderClick writes to viewModel.sex; any other value shows
        // the prompt.
        binding.tvSex.text = when (bean.sex) {
            0 -> "男"
            1 -> "女"
            else -> "请选择性别"
        }

        val birthStr = bean.birthday
        binding.tvBirthday.text = if (birthStr.isNullOrEmpty()) {
            "请选择日期"
        } else {
            // Keeps only the part before the first space, so a value made of a date, a space and a
            // time shows just the date.
            birthStr.split(" ")[0]
        }
    }

    /**
     * The Boolean payload is not read: every emission shows the toast and finishes the activity.
     */
    private fun onSaveSuccess(success: Boolean?) {
        ToastUtil.show(this, "保存成功")

        //保存成功，关闭当前界面
        finish()
    }

    private fun onBirthdayClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < 500) {
            return
        }

        lastClickTime = now

        showBirthdayPicker()
    }

    private fun onDateSet(picker: DatePicker, y: Int, m: Int, d: Int) {
        // DatePicker months are zero-based, hence m + 1: m = 0 (January) becomes month 1, and d =
        // 5 stays day 5.
        val dateStr = y.toString() + "-" + TextFormatUtil.padTwoDigits(m + 1) + "-" + TextFormatUtil.padTwoDigits(d)
        viewModel.birthday = dateStr
        binding.tvBirthday.text = dateStr
    }

    private fun showBirthdayPicker() {
        val birthdayStr = binding.tvBirthday.text.toString()
        // Falls back to today while viewModel.birthday is empty; otherwise the date currently
        // shown in tvBirthday is parsed.
        val initDate = if (viewModel.birthday.isNullOrEmpty()) {
            Date()
        } else {
            DateUtil.parseDate(birthdayStr)
        }

        val maxDate = Date()

        // DatePickerDialog takes a zero-based month, so 1 is subtracted from DateUtil.getMonth.
        val dialog = DatePickerDialog(
            this,
            { picker, y, m, d -> onDateSet(picker, y, m, d) },
            DateUtil.getYear(initDate),
            DateUtil.getMonth(initDate) - 1,
            DateUtil.getDayOfMonth(initDate)
        )

        // Caps the picker at the current moment so a future birthday cannot be chosen.
        dialog.datePicker.maxDate = maxDate.time

        dialog.show()
    }

    private fun onGenderClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < 500) {
            return
        }
        lastClickTime = now

        val curGender = binding.tvSex.text.toString()
        SinglePickDialog.newInstance<String>().setTitle("请选择性别")
            .setItems(listOf("男", "女"))
            .setOnPicked { item ->
                binding.tvSex.text = item
                // Anything other than 男 maps to 1, the same codes bindUserInfo reads.
                if (item == "男") {
                    viewModel.sex = 0
                } else {
                    viewModel.sex = 1
                }
            }
            .apply {
                if (curGender.isNotEmpty()) {
                    setSelected(curGender)
                }
            }
            .show(this)
    }

    private fun onNameClick(view: View) {
        NameEditDialog.newInstance(binding.tvFullUserName.text.toString())
            .setOnNameConfirmListener { name ->
                binding.tvFullUserName.text = name
            }
            .show(this)
    }
}
