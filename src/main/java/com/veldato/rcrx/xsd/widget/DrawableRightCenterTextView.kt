/*
 * Keeps the text and its right-hand drawable centered together. Before each draw it subtracts the
 * text width, drawable padding and drawable width from the view width and halves the rest. It uses
 * that as equal left and right padding, never less than the current right padding.
 */
package com.veldato.rcrx.xsd.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

// TextView that centers its text together with the right drawable by adjusting the horizontal padding
class DrawableRightCenterTextView : AppCompatTextView {

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        val drawables: Array<out Drawable?> = compoundDrawables
        val drawableRight: Drawable? = drawables[2]
        if (drawableRight != null) {
            val textWidth: Float = paint.measureText(text.toString())

            //计算图片居中后的空余部分
            val leftWidth: Int = (width - textWidth - compoundDrawablePadding - drawableRight.intrinsicWidth).toDouble().div(2).plus(0.5).toInt()

            // Example: width 300, text 100, drawable padding 12 and drawable 24 give 164 / 2 +
            // 0.5, truncated to 82. If paddingRight were 90, 90 would be kept instead.
            val padding: Int = if (leftWidth <= paddingRight) {
                paddingRight
            } else {
                leftWidth
            }

            setPadding(padding, paddingTop, padding, paddingBottom)
        }

        super.onDraw(canvas)
    }
}
