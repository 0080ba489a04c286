/*
 * Wraps a bound Material TabLayout and puts a MessageTabView on each tab when it is attached to a
 * ViewPager2. It also shows or hides two divider views by the selected position. updateTabCount
 * only reaches tab views once attachViewPager has created them.
 */
package com.veldato.rcrx.xsd.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.viewpager2.widget.ViewPager2
import com.veldato.rcrx.xsd.databinding.ViewMessageTabLayoutBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class MessageTabLayout : FrameLayout {

	/**
	 * Lazy, but first used in the constructor, so the layout is inflated and attached to this view
	 * during construction.
	 */
	private val binding: ViewMessageTabLayoutBinding by lazy {
		ViewMessageTabLayoutBinding.inflate(LayoutInflater.from(context), this, true)
	}

	@JvmOverloads
	constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
	            , defStyleRes: Int = 0): super(context, attrs, defStyleAttr, defStyleRes) {
		binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
			override fun onTabReselected(tab: TabLayout.Tab?) {}

			override fun onTabUnselected(tab: TabLayout.Tab?) {}

			override fun onTabSelected(tab: TabLayout.Tab?) {
				val index = tab?.position
				// Position 0 shows only the second divider and 1 shows neither. Any other
				// position, including a null tab, shows only the first divider.
				when (index) {
					0 -> {
						binding.viewTabDivider1.visibility = View.INVISIBLE
						binding.viewTabDivider2.visibility = VISIBLE
					}
					1 -> {
						binding.viewTabDivider1.visibility = View.INVISIBLE
						binding.viewTabDivider2.visibility = View.INVISIBLE
					}
					else -> {
						binding.viewTabDivider1.visibility = VISIBLE
						binding.viewTabDivider2.visibility = View.INVISIBLE
					}
				}
			}

		})
	}

	fun attachViewPager(viewPager2: ViewPager2, titles: List<String>) {
		// titles needs an entry for every adapter position, or titles[position] throws.
		TabLayoutMediator(binding.tabLayout, viewPager2, {
			tab, position ->
			configureTab(this, titles, tab, position)
		}).attach()
	}

	private fun configureTab(tabLayout: MessageTabLayout, titles: List<String>, tab: TabLayout.Tab, position: Int) {
		tab.customView = MessageTabView(tabLayout.context, titles[position])
	}

	fun updateTabCount(count: Int?, position: Int) {
		// Does nothing when no tab exists at position or its custom view is not a MessageTabView.
		val tab = binding.tabLayout.getTabAt(position)
		val tabView = tab?.customView
		if (tabView is MessageTabView) {
			tabView.setCount(count)
		}
	}
}
