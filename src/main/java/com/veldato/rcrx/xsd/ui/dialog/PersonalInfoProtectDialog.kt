/*
 * Shows a fixed-size (275×382dp) consent dialog that cannot be dismissed by tapping outside. Two
 * links open the user agreement and the privacy policy in GYWebViewActivity. Only the disagree and
 * agree buttons close the dialog, each reporting false or true to the callback passed to create.
 */
package com.veldato.rcrx.xsd.ui.dialog

import android.content.Intent
import com.common.lib.base.ui.dialog.BaseDialog
import com.common.lib.util.DensityUtil
import com.veldato.base.databinding.DialogPersonInfoProtectBinding
import com.veldato.base.web.GYWebViewActivity

class PersonalInfoProtectDialog : BaseDialog<DialogPersonInfoProtectBinding>() {

    private var onResult: ((Boolean) -> Unit)? = null

    companion object {
        fun create(onAgreeResult: (Boolean) -> Unit): PersonalInfoProtectDialog {
            val dialog = PersonalInfoProtectDialog()
            dialog.onResult = onAgreeResult
            dialog.setCancelOutside(false)
            dialog.setWidth(DensityUtil.dp2px(275))
            dialog.setHeight(DensityUtil.dp2px(382))
            return dialog
        }
    }

    override fun initView() {
        // Passes the page address and title as the "url" and "title" extras. The dialog stays open
        // underneath, so the user returns to it.
        mDialogBinding.tvUserProtocol.setOnClickListener {
            val context = requireContext()
            val intent = Intent(context, GYWebViewActivity::class.java)
            intent.putExtra("url", "https://app.example/protocol/userProtocol.html")
            intent.putExtra("title", "用户协议")
            context.startActivity(intent)
        }
        mDialogBinding.tvPrivacyProtocol.setOnClickListener {
            val context = requireContext()
            val intent = Intent(context, GYWebViewActivity::class.java)
            intent.putExtra("url", "https://app.example/protocol/privacy.html")
            intent.putExtra("title", "隐私协议")
            context.startActivity(intent)
        }
        // The dialog is dismissed before the result is reported. A null callback just closes it.
        mDialogBinding.tvDisagree.setOnClickListener {
            dismiss()
            onResult?.invoke(false)
        }
        mDialogBinding.tvAgree.setOnClickListener {
            dismiss()
            onResult?.invoke(true)
        }
    }
}
