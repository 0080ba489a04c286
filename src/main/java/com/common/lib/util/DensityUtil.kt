package com.common.lib.util

import android.content.Context
import android.content.res.Resources
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import kotlin.math.roundToInt

/**
 * 尺寸工具：按系统屏幕密度换算，无需 Context
 */
object DensityUtil {

    fun dp2px(dp: Int): Int = dp2px(dp.toFloat())

    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /** 屏幕高度的 percent% */
    fun percentOfScreenHeight(percent: Int): Int = Resources.getSystem().displayMetrics.heightPixels * percent / 100

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}

fun getStatusBarHeight(context: Context): Int {
    val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
}

/** 修改 MarginLayoutParams 中给出的边距，其余不变 */
fun View.setMargin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(left ?: params.leftMargin, top ?: params.topMargin, right ?: params.rightMargin,
                      bottom ?: params.bottomMargin)
    layoutParams = params
}
