/*
 * A tab header with a title and an indicator image whose styling switches with the View's selected
 * state.
 */
package com.veldato.rcrx.xsd.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.veldato.rcrx.xsd.R

class OrderTabView(context: Context, title: String, attr: AttributeSet? = null, defStyleAttr: Int = 0, defStyle: Int = 0) : FrameLayout(context, attr, defStyleAttr, defStyle) {
    private lateinit var titleView: TextView
    private lateinit var indicatorView: ImageView

    init {
        inflate(context, R.layout.view_order_tab, this)
        titleView = findViewById(R.id.tv_title)
        indicatorView = findViewById(R.id.iv_indicator)
        titleView.text = title
    }

    override fun setSelected(selected: Boolean) {
        // isSelected is read after super so the styling matches the state View has stored. Until
        // the first call, the layout's own default look is shown.
        super.setSelected(selected)
        if (isSelected) {
            titleView.typeface = Typeface.DEFAULT_BOLD
            titleView.textSize = 19f
            indicatorView.visibility = View.VISIBLE
        } else {
            titleView.typeface = Typeface.DEFAULT
            titleView.textSize = 14f
            // GONE rather than INVISIBLE, so an unselected tab reserves no space for the
            // indicator.
            indicatorView.visibility = View.GONE
        }
    }
}
