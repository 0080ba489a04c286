package com.common.lib.base.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

/**
 * 不需要 ViewBinding 的弹窗：按布局 id 填充，在 convert 回调里设置内容
 */
open class SimpleDialog : BaseDialog<ViewBinding>() {

    @LayoutRes
    private var layoutId = 0
    private var convertListener: ((holder: DialogViewHolder, dialog: SimpleDialog) -> Unit)? = null

    fun setLayoutId(@LayoutRes layoutId: Int): SimpleDialog = apply { this.layoutId = layoutId }

    fun setConvertListener(listener: (holder: DialogViewHolder, dialog: SimpleDialog) -> Unit): SimpleDialog =
        apply { convertListener = listener }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = inflater.inflate(layoutId, container, false)
        return ViewBinding { root }
    }

    override fun initView() {
        convertListener?.invoke(DialogViewHolder(mDialogBinding.root), this)
    }
}

/** SimpleDialog 布局的视图持有者 */
class DialogViewHolder(private val root: View) {

    fun setText(@IdRes id: Int, text: CharSequence?) {
        root.findViewById<TextView>(id).text = text
    }

    fun setOnClickListener(@IdRes id: Int, listener: View.OnClickListener) {
        root.findViewById<View>(id).setOnClickListener(listener)
    }
}
