/*
 * A fixed-size dialog for editing a name. It preloads the given name with the cursor at the end,
 * opens the keyboard and limits input with NameInputFilter. Confirm passes the text to the
 * callback only when it has at least two characters.
 */
package com.veldato.rcrx.xsd.ui.dialog

import androidx.core.os.bundleOf
import com.common.lib.base.ui.dialog.BaseDialog
import com.common.lib.util.DensityUtil
import com.common.lib.util.KeyboardUtil
import com.veldato.rcrx.xsd.databinding.DialogNameEditBinding
import inputfilter.NameInputFilter
import util.ToastUtil

class NameEditDialog : BaseDialog<DialogNameEditBinding>() {
    override fun initView() {
        val name = arguments?.getString("name")
        mDialogBinding.etName.apply {
            requestFocus()
            setText(name)
            // Puts the cursor after the preloaded text; a null name gives position 0.
            setSelection(name?.length ?: 0)
            // Adds to the existing filters rather than replacing them, so any limits set on the
            // field are kept.
            filters = filters + NameInputFilter()
        }
        mDialogBinding.tvCancel.setOnClickListener {
            KeyboardUtil.hideKeyboard(requireContext(), mDialogBinding.etName)
            dismiss()
        }
        mDialogBinding.tvConfirm.setOnClickListener {
            val name = mDialogBinding.etName.text.toString()
            // Only the minimum length is checked here; which characters are allowed is left to the
            // filter.
            if (name.length < 2) {
                ToastUtil.show(this, "请输入2-5位中文")
                return@setOnClickListener
            }
            KeyboardUtil.hideKeyboard(requireContext(), mDialogBinding.etName)
            dismiss()
            // The dialog is dismissed before the callback runs.
            onNameConfirm?.invoke(name)
        }
        KeyboardUtil.showKeyboard(requireContext(), mDialogBinding.etName)
    }

    private var onNameConfirm: ((String) -> Unit)? = null
    fun setOnNameConfirmListener(onNameConfirm: (String) -> Unit): NameEditDialog {
        this.onNameConfirm = onNameConfirm
        return this
    }

    companion object {
        fun newInstance(name: String?): NameEditDialog {
            return NameEditDialog().apply {
                arguments = bundleOf("name" to name)
                // Taps outside the dialog do not close it, so Cancel or a valid confirm is the way
                // out.
                setCancelOutside(false)
                setWidth(DensityUtil.dp2px(163))
                setHeight(DensityUtil.dp2px(52))
            }
        }
    }
}
