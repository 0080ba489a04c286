/*
 * Shows a confirm dialog with an optional title, optional message and up to two buttons. Every
 * text travels in the fragment arguments Bundle: create seeds both button labels, the setters
 * write into the same Bundle, and initView reads it back when the view is built. Setters must
 * therefore run before the view is created. They only take effect on a dialog made by create,
 * because on a null Bundle their `?.` calls do nothing. Any null or empty text hides its view.
 */
package com.veldato.rcrx.xsd.ui.dialog

import android.view.View
import androidx.core.os.bundleOf
import com.common.lib.base.ui.dialog.BaseDialog
import com.veldato.rcrx.xsd.databinding.DialogOrderOperateConfirmBinding

/**
 * 带有标题、消息体和左右按钮的弹窗
 *
 * 有标题、无标题
 * 有消息、无消息
 * 无左右、无右边、都有左右
 */
class OrderOperateConfirmDialog : BaseDialog<DialogOrderOperateConfirmBinding>() {

    /**
     * Runs instead of the default dismiss when the left button is tapped. The callback receives
     * the dialog, so it decides whether to close it.
     */
    var onLeftClick: ((OrderOperateConfirmDialog) -> Unit)? = null
    var onRightClick: ((OrderOperateConfirmDialog) -> Unit)? = null

    companion object {
        /**
         * Puts both default labels into the Bundle, so both buttons show unless setRightButton
         * overrides the right one. cancelOutside later decides whether tapping the root dismisses.
         */
        fun create(cancelOutside: Boolean = true): OrderOperateConfirmDialog {
            val dialog = OrderOperateConfirmDialog()
            dialog.arguments = bundleOf(
                "leftText" to "取消",
                "rightText" to "确定"
            )
            dialog.setCancelOutside(cancelOutside)
            return dialog
        }
    }

    override fun initView() {
        val title = arguments?.getString("title")
        val msg = arguments?.getString("msg")
        val leftText = arguments?.getString("leftText")
        val rightText = arguments?.getString("rightText")
        mDialogBinding.apply {
            // The root fills the area around the content, so this listener is the outside-tap
            // dismissal. It is attached only when cancelling outside is enabled.
            if (isCancelOutside()) {
                root.setOnClickListener { dismiss() }
            }

            if (!title.isNullOrEmpty()) {
                tvTitle.text = title
            } else {
                tvTitle.visibility = View.GONE
            }

            if (!msg.isNullOrEmpty()) {
                tvMsg.text = msg
            } else {
                tvMsg.visibility = View.GONE
            }

            // A missing or empty label removes the button entirely (GONE), rather than showing a
            // blank one.
            if (leftText.isNullOrEmpty()) {
                tvLeft.visibility = View.GONE
            } else {
                tvLeft.text = leftText
                tvLeft.setOnClickListener {
                    // With no callback the tap just closes the dialog. With a callback the dialog
                    // stays open unless the callback dismisses it.
                    if (onLeftClick == null) {
                        dismiss()
                    } else {
                        onLeftClick?.invoke(this@OrderOperateConfirmDialog)
                    }
                }
            }

            if (rightText.isNullOrEmpty()) {
                tvRight.visibility = View.GONE
            } else {
                tvRight.text = rightText
                tvRight.setOnClickListener {
                    if (onRightClick == null) {
                        dismiss()
                    } else {
                        onRightClick?.invoke(this@OrderOperateConfirmDialog)
                    }
                }
            }
        }
    }

    fun setTitle(title: String): OrderOperateConfirmDialog {
        arguments?.putString("title", title)
        return this
    }

    fun setMessage(msg: String): OrderOperateConfirmDialog {
        arguments?.putString("msg", msg)
        return this
    }

    /**
     * Passing null as text removes the right label from the Bundle, so initView hides the right
     * button. A null onClick makes the button simply dismiss.
     */
    fun setRightButton(
        text: String? = "确定",
        onClick: ((OrderOperateConfirmDialog) -> Unit)? = null
    ): OrderOperateConfirmDialog {
        arguments?.putString("rightText", text)
        this.onRightClick = onClick
        return this
    }
}
