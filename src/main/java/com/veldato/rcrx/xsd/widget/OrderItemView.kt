/*
 * Form row that shows a value in a TextView; it reads the same OrderItemView attributes as
 * OrderItemEditView and applies them the same way, once, in init.
 */
package com.veldato.rcrx.xsd.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes

import com.veldato.rcrx.xsd.R

class OrderItemView  @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0, defStyleRes : Int = 0) : FrameLayout(context, attr, defStyleAttr, defStyleRes) {

    lateinit var mTvContent : TextView

    init {
        inflate(context, R.layout.view_order_item, this)
        val tvAsterisk = findViewById<TextView>(R.id.tv_asterisk)
        val tvDesc = findViewById<TextView>(R.id.tv_desc)
        mTvContent = findViewById<TextView>(R.id.tv_content)
        val ivPush = findViewById<ImageView>(R.id.iv_push)
        val viewDivider = findViewById<View>(R.id.view_divider)

        // Same defaults when no attributes are given: asterisk and arrow hidden, divider shown,
        // label and hint null.
        val ta = context.obtainStyledAttributes(attr, R.styleable.OrderItemView)
        val hasAsterisk = ta.getBoolean(R.styleable.OrderItemView_has_asterisk, false)
        val descStr = ta.getString(R.styleable.OrderItemView_desc)
        val hintStr = ta.getString(R.styleable.OrderItemView_hint_text)
        val canPush = ta.getBoolean(R.styleable.OrderItemView_can_push, false)
        val showDivider = ta.getBoolean(R.styleable.OrderItemView_show_divider, true)
        ta.recycle()

        tvAsterisk.visibility = if (hasAsterisk) View.VISIBLE else View.GONE
        tvDesc.text = descStr
        // The hint shows only while the content text is empty.
        mTvContent.hint = hintStr
        ivPush.visibility = if (canPush) View.VISIBLE else View.GONE
        viewDivider.visibility = if (showDivider) View.VISIBLE else View.GONE
    }

    /**
     * Setting null or empty content brings the hint back.
     */
    fun setContent(content : CharSequence?) {
        mTvContent.text = content
    }
}
