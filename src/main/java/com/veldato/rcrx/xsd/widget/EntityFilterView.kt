/*
 * Shows filter tabs in rows that wrap: one tab for all, one tab per shipping entity, and an
 * expand/collapse tab once there are more than five entities. setData stores the entities and the
 * chosen ids, then calls rebuildViews, which recreates every child. onMeasure computes a rectangle
 * for each child, and onLayout places the children at those rectangles. Tab clicks keep the all
 * tab and the selected entity ids mutually exclusive and report the ids through
 * onStockFilterChange.
 */
package com.veldato.rcrx.xsd.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.get
import com.common.lib.util.DensityUtil
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.bean.ShippingEntityBean
import util.TextFormatUtil

class EntityFilterView : ViewGroup {

	private val mData by lazy {
		ArrayList<ShippingEntityBean>()
	}

	/**
	 * Holds one final rectangle per child, in child order. onMeasure fills it and onLayout reads
	 * it, so a measure pass over the same children must come first.
	 */
	private val childBounds by lazy {
		ArrayList<Rect>()
	}

	/**
	 * Holds the rectangles of the line being built, moved into childBounds when the line wraps or
	 * the last child is placed.
	 */
	private val childLineBounds by lazy {
		ArrayList<Rect>()
	}

	/**
	 * Selected entity ids. They survive rebuildViews and are passed to onStockFilterChange, which
	 * gets null when the list is empty.
	 */
	private val mSelectedEntityIds by lazy {
		ArrayList<Long>()
	}

	var expanded = false

	var onStockFilterChange: ((List<Long>?) -> Unit)? = null

	constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int, defTheme: Int)
			: super(context, attributeSet, defStyle, defTheme)

	@JvmOverloads
	constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = -1) : this(context, attributeSet, defStyle, -1)

	override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
		return MarginLayoutParams(context, attrs)
	}

	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		repeat(childCount) {
			val child = getChildAt(it)
			child.layout(childBounds[it].left, childBounds[it].top, childBounds[it].right, childBounds[it].bottom)
		}
	}

	// Places children left to right and wraps to a new line when a child no longer fits
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		childBounds.clear()
		childLineBounds.clear()
		// Horizontal cursor; each line starts 15dp in from the left edge.
		var lineWidth = DensityUtil.dp2px(15)
		var totalHeight = 0
		var lineTop = 0
		var lineHeight = 0
		repeat(childCount) { index ->
			val child = getChildAt(index)
			val remainingWidth = MeasureSpec.getSize(widthMeasureSpec) - lineWidth
			measureChild(child, widthMeasureSpec, heightMeasureSpec)
			// Wrapping moves the next line down by the tallest child of the current line plus
			// 10dp. For example, a line at top 0 with height 40 moves the next line to 40 +
			// dp2px(10).
			if (child.measuredWidth > remainingWidth) {
				childBounds.addAll(childLineBounds)
				childLineBounds.clear()
				lineTop += lineHeight + DensityUtil.dp2px(10)
				lineWidth = DensityUtil.dp2px(15)
				totalHeight = lineTop + child.measuredHeight
				lineHeight = 0
			}
			if (child.measuredHeight > lineHeight) {
				lineHeight = child.measuredHeight
				if (totalHeight == 0) {
					totalHeight = lineHeight
				}
			}
			val bound = Rect(lineWidth, lineTop, lineWidth + child.measuredWidth, lineTop + child.measuredHeight)
			childLineBounds.add(bound)
			// The last child flushes the pending line; other children advance the cursor by their
			// width plus a 10dp gap. With no children, nothing is stored and the height stays 0.
			if (index == childCount - 1) {
				childBounds.addAll(childLineBounds)
			} else {
				lineWidth += child.measuredWidth + DensityUtil.dp2px(10)
			}
		}
		setMeasuredDimension(
			View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
			totalHeight
		)
	}

	/**
	 * Selecting the all tab empties the id list and unselects every other tab except the
	 * expand/collapse tab, so the callback then gets null. Unselecting the all tab changes only
	 * its own typeface.
	 */
	private fun onAllClick(tv: TextView, filter: EntityFilterView, child: View) {
		child.isSelected = !child.isSelected
		if (child.isSelected) {
			tv.typeface = Typeface.DEFAULT_BOLD
			filter.mSelectedEntityIds.clear()
			repeat(filter.childCount) {
				val v = filter.getChildAt(it)
				if (v != tv && v !is DrawableRightCenterTextView) {
					v.isSelected = false
					(v as TextView).typeface = Typeface.DEFAULT
				}
			}
		} else {
			tv.typeface = Typeface.DEFAULT
		}
		onStockFilterChange?.invoke(if (filter.mSelectedEntityIds.isEmpty())
			null
		else filter.mSelectedEntityIds)
	}

	/**
	 * Flips expanded and recreates all tabs, keeping the selection of child 0, which rebuildViews
	 * always adds as the all tab.
	 */
	private fun onMoreClick(filter: EntityFilterView, child: View) {
		filter.expanded = !filter.expanded
		val all = filter[0]
		filter.rebuildViews(all.isSelected)
	}

	/**
	 * Selecting adds the bean's id, which must be non-null or !! throws, and unselects child 0.
	 * Unselecting removes the id. The callback gets this view's own list, not a copy.
	 */
	private fun onEntityClick(tv: TextView, filter: EntityFilterView, bean: ShippingEntityBean, child: View) {
		child.isSelected = !child.isSelected
		if (child.isSelected) {
			tv.typeface = Typeface.DEFAULT_BOLD
			filter.mSelectedEntityIds.add(bean.shippingEntityId!!)
			val all = filter[0]
			all.isSelected = false
			(all as TextView).typeface = Typeface.DEFAULT
		} else {
			tv.typeface = Typeface.DEFAULT
			filter.mSelectedEntityIds.remove(bean.shippingEntityId)
		}
		onStockFilterChange?.invoke(if (filter.mSelectedEntityIds.isEmpty())
			null
		else filter.mSelectedEntityIds)
	}

	/**
	 * Example: seven entities while collapsed give the all tab, entities 0 to 3 and the expand
	 * tab. Expanded, they give all seven plus the expand tab. Exactly five entities show all five
	 * with no expand tab.
	 */
	fun rebuildViews(isAllSelected: Boolean) {
		this.removeAllViews()
		addView(createAllTab(isAllSelected))
		for ((index, bean) in mData.withIndex()) {
			addView(createEntityTab(bean))
			// Collapsed: only the first four entities are shown
			if (index == 3 && mData.size > 5 && !expanded) {
				break
			}
		}
		if (mData.size > 5) {
			val more = createMoreTab()
			addView(more)
		}
	}

	private fun createAllTab(selected: Boolean): View {
		val tv = createTabView()
		tv.text = "全部"
		tv.isSelected = selected
		tv.typeface = if (tv.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
		tv.setOnClickListener {
			onAllClick(tv, this, it)
		}
		return tv
	}

	private fun createTabView(): TextView {
		return TextView(context).apply {
			gravity = Gravity.CENTER
			setPadding(DensityUtil.dp2px(15), 0, DensityUtil.dp2px(15), 0)
			textSize = 11f
			setBackgroundResource(R.drawable.selector_order_filter_item_bg)
			setTextColor(ContextCompat.getColor(context, R.color.color_333333))
			layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(40))
			// Minimum width is a third of (screen width minus 150dp), rounded. For example, a 1080
			// px screen with dp2px(150) of 450 gives 630 / 3 + 0.5, truncated to 210.
			minWidth = (((DensityUtil.getScreenWidth() - DensityUtil.dp2px(150)) / 3f) + 0.5).toInt()
		}
	}

	private fun createMoreTab(): View {
		return DrawableRightCenterTextView(context).apply {
			gravity = Gravity.CENTER
			setBackgroundResource(R.drawable.shape_order_filter_item_not_selected_bg)
			textSize = 11f
			setTextColor(ContextCompat.getColor(context, R.color.color_333333))
			text = if (expanded) "收起" else "更多"
			isSelected = expanded
			isSingleLine = true
			// Fixed at the width other tabs use as their minimum; DrawableRightCenterTextView then
			// centers the label and arrow inside it.
			layoutParams = LayoutParams(
				(((DensityUtil.getScreenWidth() - DensityUtil.dp2px(150)) / 3f) + 0.5).toInt(),
				DensityUtil.dp2px(40))
			compoundDrawablePadding = DensityUtil.dp2px(6)
			setCompoundDrawablesWithIntrinsicBounds(null, null
				, ContextCompat.getDrawable(context, R.drawable.selector_filter_more_arrow), null)
			setOnClickListener { this@EntityFilterView.onMoreClick(this@EntityFilterView, it) }
		}
	}

	private fun createEntityTab(bean: ShippingEntityBean): View {
		val tv = createTabView()
		// A null or empty name shows "-". A name longer than eight characters keeps its first
		// eight plus "...", so ABCDEFGHIJ becomes ABCDEFGH.... Only shorter names go through
		// TextFormatUtil.formatText.
		val title = bean.shippingEntityName?.let {
			if (it.isEmpty()) "-" else {
				if (it.length > 8) {
					it.subSequence(0, 8).toString() + "..."
				} else {
					TextFormatUtil.formatText(it)
				}
			}
		} ?: "-"
		tv.text = title
		// Selection survives rebuilds because it is read back from mSelectedEntityIds.
		tv.isSelected = mSelectedEntityIds.contains(bean.shippingEntityId)
		tv.typeface = if (tv.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
		tv.setOnClickListener {
			onEntityClick(tv, this, bean, it)
		}
		return tv
	}

	/**
	 * "all" starts selected exactly when no entity ids are passed.
	 */
	fun setData(data: List<ShippingEntityBean>, entityIds: List<Long>?) {
		// Replaces the entities and the selection and rebuilds the tabs; expanded keeps its
		// current value.
		mData.clear()
		mData.addAll(data)
		mSelectedEntityIds.clear()
		if (!entityIds.isNullOrEmpty()) {
			mSelectedEntityIds.addAll(entityIds)
		}
		rebuildViews(mSelectedEntityIds.isEmpty())
	}

}
