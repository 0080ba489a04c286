/*
 * Form row with an editable field: it inflates a layout, then sets the asterisk, label, hint,
 * forward arrow and divider once from XML attributes during construction. Callers read or write
 * the text through mEtContent or setContent.
 */
package com.veldato.rcrx.xsd.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes

import com.veldato.rcrx.xsd.R

/**
 * The attributes come from the OrderItemView styleable, whose name does not match this class,
 * which is what this lint check reports.
 */
@SuppressLint("CustomViewStyleable")
class OrderItemEditView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0, defStyleRes : Int = 0) : FrameLayout(context, attr, defStyleAttr, defStyleRes) {


    lateinit var mEtContent : EditText

    init {
        inflate(context, R.layout.view_order_edit_item, this)
        val tvAsterisk = findViewById<TextView>(R.id.tv_asterisk)
        val tvDesc = findViewById<TextView>(R.id.tv_desc)
        mEtContent = findViewById<EditText>(R.id.et_content)
        val ivPush = findViewById<ImageView>(R.id.iv_push)
        val viewDivider = findViewById<View>(R.id.view_divider)

        // Without attributes the defaults below apply: no asterisk, no arrow, divider shown, and a
        // null label and hint.
        val ta = context.obtainStyledAttributes(attr, R.styleable.OrderItemView)
        val hasAsterisk = ta.getBoolean(R.styleable.OrderItemView_has_asterisk, false)
        val descStr = ta.getString(R.styleable.OrderItemView_desc)
        val hintStr = ta.getString(R.styleable.OrderItemView_hint_text)
        val canPush = ta.getBoolean(R.styleable.OrderItemView_can_push, false)
        val showDivider = ta.getBoolean(R.styleable.OrderItemView_show_divider, true)
        // The TypedArray is recycled only after every value above has been read.
        ta.recycle()

        tvAsterisk.visibility = if (hasAsterisk) View.VISIBLE else View.GONE
        tvDesc.text = descStr
        mEtContent.hint = hintStr
        ivPush.visibility = if (canPush) View.VISIBLE else View.GONE
        viewDivider.visibility = if (showDivider) View.VISIBLE else View.GONE
    }

    /**
     * Replaces the whole text; null leaves the field empty.
     */
    fun setContent(content : CharSequence?) {
        mEtContent.setText(content)
    }

}
