package com.veldato.base

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.common.lib.util.DensityUtil
import com.veldato.base.widget.GYCommonUIStateLayout

/**
 * 紧凑的状态布局，用于弹窗中的列表
 */
class SmallGYCommonUIStateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GYCommonUIStateLayout(context, attrs) {

    init {
        val padding = DensityUtil.dp2px(16)
        content.setPadding(padding, padding, padding, padding)
        messageView.textSize = 12f
    }

    /** 空数据或错误时点击关闭所在弹窗（没有弹窗时关闭页面） */
    fun hasFinishClick() = apply {
        setOnClickListener {
            if (isLoading) return@setOnClickListener
            val host = runCatching { FragmentManager.findFragment<Fragment>(this) }.getOrNull()
            (host as? DialogFragment)?.dismiss() ?: (context as? Activity)?.finish()
        }
    }
}
