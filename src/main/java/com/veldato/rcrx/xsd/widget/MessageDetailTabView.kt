/*
 * Tab item whose title is set once in the constructor and whose look follows setSelected. When
 * selected it shows a bold title and a visible indicator; otherwise the title is plain and the
 * indicator is gone.
 */
package com.veldato.rcrx.xsd.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.veldato.rcrx.xsd.R

class MessageDetailTabView : FrameLayout {
	private lateinit var titleView: TextView
	private lateinit var indicatorView: View

	@JvmOverloads
	constructor(context: Context, title: String, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
			: super(context, attrs, defStyleAttr, defStyleRes) {
		View.inflate(context, R.layout.view_message_detail_tab, this)
		titleView = findViewById(R.id.tv_title)
		indicatorView = findViewById(R.id.view_indicator)
		titleView.text = title
	}

	override fun setSelected(selected: Boolean) {
		super.setSelected(selected)
		// Reads isSelected after super, so the styling matches the state the view actually stored.
		if (isSelected) {
			titleView.typeface = Typeface.DEFAULT_BOLD
			indicatorView.visibility = VISIBLE
		} else {
			titleView.typeface = Typeface.DEFAULT
			indicatorView.visibility = GONE
		}
	}
}
