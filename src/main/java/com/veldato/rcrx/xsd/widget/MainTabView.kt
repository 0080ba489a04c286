/*
 * Tab item that inflates its layout into itself and sets the title and icon from constructor
 * arguments. It keeps the dot view so setDotVisible can show or hide it later.
 */
package com.veldato.rcrx.xsd.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.veldato.rcrx.xsd.R

class MainTabView : FrameLayout {

	private lateinit var dotView: View

	@JvmOverloads
	constructor(context: Context, title: String, iconRes: Int, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
			: super(context, attrs, defStyleAttr, defStyleRes) {
		val view = View.inflate(context, R.layout.view_main_tab, this)
		val tvTitle: TextView = view.findViewById(R.id.tv_title)
		val ivIcon: ImageView = view.findViewById(R.id.iv_icon)
		dotView = view.findViewById(R.id.view_dot)
		tvTitle.text = title
		ivIcon.setImageResource(iconRes)
	}

	fun setDotVisible(visible: Boolean) {
		// A hidden dot uses GONE, so it takes up no space in the layout.
		dotView.visibility = if (visible) VISIBLE else GONE
	}
}
