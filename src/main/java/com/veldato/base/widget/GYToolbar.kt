/*
 * Title bar built in code. Each TextView adds itself to the FrameLayout as it is created, and
 * gravity places back at the start, the title in the centre and the right text at the end. init
 * adds the square right icon last. The setters only change visibility, content and click
 * listeners, so GYBaseActivity configures the bar after construction.
 */
package com.veldato.base.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.common.lib.util.DensityUtil
import com.veldato.base.R

/**
 * 标题栏：返回、居中标题、右侧图标或文字
 */
class GYToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val backView = textView("返回", Gravity.START or Gravity.CENTER_VERTICAL)
    val titleView = textView(null, Gravity.CENTER).apply { textSize = 17f }
    val rightIconView = ImageView(context).apply { isVisible = false }
    val rightTextView = textView(null, Gravity.END or Gravity.CENTER_VERTICAL).apply { isVisible = false }

    init {
        setBackgroundColor(Color.WHITE)
        minimumHeight = DensityUtil.dp2px(48)
        val side = DensityUtil.dp2px(48)
        // Added after the three text views, so the icon is the topmost child where it overlaps the
        // right text at the end.
        addView(rightIconView, LayoutParams(side, side, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    private fun textView(text: String?, gravity: Int) = TextView(context).apply {
        this.text = text
        textSize = 15f
        setTextColor(ContextCompat.getColor(context, R.color.color_333333))
        val padding = DensityUtil.dp2px(16)
        setPadding(padding, 0, padding, 0)
        // Adding the view inside this helper means the property initializers fix the child order:
        // back, then title, then right text.
        this@GYToolbar.addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity))
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setBack(visible: Boolean, onClick: (View) -> Unit) {
        backView.isVisible = visible
        // The listener is set even when the button is hidden.
        backView.setOnClickListener(onClick)
    }

    /** 0 不显示 */
    fun setRightIcon(res: Int, onClick: (View) -> Unit) {
        rightIconView.isVisible = res != 0
        // A res of 0 skips setImageResource, and the icon stays hidden.
        if (res != 0) rightIconView.setImageResource(res)
        rightIconView.setOnClickListener(onClick)
    }

    /** 空文字不显示 */
    fun setRightText(text: String?, onClick: (View) -> Unit) {
        rightTextView.isVisible = !text.isNullOrEmpty()
        rightTextView.text = text
        // Empty text hides the view, but the click listener is still set.
        rightTextView.setOnClickListener(onClick)
    }
}
