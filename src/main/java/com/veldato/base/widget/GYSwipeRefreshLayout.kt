/*
 * SwipeRefreshLayout whose spinner colour is set only when setupStyle is called, as GYListBinder
 * does.
 */
package com.veldato.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.veldato.base.R

/**
 * 下拉刷新，[setupStyle] 设置品牌色
 */
class GYSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    fun setupStyle() {
        setColorSchemeColors(ContextCompat.getColor(context, R.color.color_4172F5))
    }
}
