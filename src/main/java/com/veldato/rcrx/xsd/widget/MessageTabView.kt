/*
 * Shows a tab title with an unread badge, and the title turns bold while the tab is selected.
 */
package com.veldato.rcrx.xsd.widget

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.veldato.rcrx.xsd.databinding.ViewMesssageTabBinding

class MessageTabView(context: Context, title: String) : FrameLayout(context) {

	/**
	 * Inflated with attach true, so the layout's views are added into this FrameLayout.
	 */
	private val binding = ViewMesssageTabBinding.inflate(LayoutInflater.from(context), this, true)

	init {
		binding.tvTitle.text = title
	}

	/** The badge is hidden for null or 0. */
	fun setCount(count: Int?) {
		binding.tvCount.text = count?.toString()
		// Negative counts are hidden too. A count of 0 sets the text "0" but keeps the badge gone.
		binding.tvCount.visibility = if (count != null && count > 0) VISIBLE else GONE
	}

	override fun setSelected(selected: Boolean) {
		super.setSelected(selected)
		binding.tvTitle.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
	}
}
