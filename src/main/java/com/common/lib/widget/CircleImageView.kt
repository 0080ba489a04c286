package com.common.lib.widget

import android.content.Context
import android.util.AttributeSet

/** 圆形图片 */
class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RoundImageView(context, attrs) {

    override fun cornerRadius(): Float = minOf(width, height) / 2f
}
