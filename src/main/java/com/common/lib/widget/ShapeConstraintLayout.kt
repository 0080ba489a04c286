package com.common.lib.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout

/** 可在代码中改填充色的 ConstraintLayout；保留 background 为 shape 时的圆角与描边 */
class ShapeConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    fun setSolidColor(@ColorInt color: Int) {
        val shape = (background?.mutate() as? GradientDrawable) ?: GradientDrawable()
        shape.setColor(color)
        background = shape
    }
}
