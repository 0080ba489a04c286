/*
 * Arranges its children in rows that wrap to the measured width: onMeasure computes a rectangle
 * for each child, and onLayout places each child at the rectangle stored for its index. Rows start
 * 15dp in, with 10dp gaps between children and between rows.
 */
package com.veldato.rcrx.xsd.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import com.common.lib.util.DensityUtil
import com.veldato.rcrx.xsd.bean.StockBean

class WarehouseFilterView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = -1,
    defStyleRes: Int = -1
) : ViewGroup(context, attributeSet, defStyleAttr, defStyleRes) {

    private val mData: MutableList<StockBean> by lazy { ArrayList<StockBean>() }
    /**
     * Holds one rectangle per child, in child order. onLayout indexes it directly, so onMeasure
     * must have filled it for the current children first.
     */
    private val childBounds: MutableList<Rect> by lazy { ArrayList<Rect>() }
    /**
     * Holds the rectangles of the row being built; they move into childBounds when the row wraps
     * or after the last child is placed.
     */
    private val childLineBounds: MutableList<Rect> by lazy { ArrayList<Rect>() }
    private val mSelectedStocks: MutableList<Long> by lazy { ArrayList<Long>() }

    var onStockFilterChange: ((List<Long>) -> Unit)? = null

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        (0 until childCount).forEach {
            val child = getChildAt(it)
            child.layout(
                childBounds[it].left,
                childBounds[it].top,
                childBounds[it].right,
                childBounds[it].bottom
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var lineWidth = DensityUtil.dp2px(15)
        var lineHeight = 0
        var h = 0
        var top = 0
        childBounds.clear()
        childLineBounds.clear()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // This is the room left in the row. At 300px wide and 1px per dp, two 100px children
            // go at 15..115 and 125..225; only 65px then remain, so a third one wraps.
            val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - lineWidth
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            if (child.measuredWidth > maxWidth) {
                // Child does not fit into the current line: start a new one
                childBounds.addAll(childLineBounds)
                childLineBounds.clear()
                // The new row begins below the tallest child of the previous row, plus a 10dp gap.
                top += lineHeight + DensityUtil.dp2px(10)
                lineWidth = DensityUtil.dp2px(15)
                h = child.measuredHeight + top
                lineHeight = 0
            }
            if (lineHeight < child.measuredHeight) {
                lineHeight = child.measuredHeight
                h = top + lineHeight
            }
            val rect = Rect(
                lineWidth,
                top,
                child.measuredWidth + lineWidth,
                child.measuredHeight + top
            )
            childLineBounds.add(rect)
            // The final row never wraps, so its rectangles are moved into childBounds here; with
            // no children the height stays 0.
            if (i == childCount - 1){
                childBounds.addAll(childLineBounds)
            } else {
                lineWidth += child.measuredWidth + DensityUtil.dp2px(10)
            }
        }
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), h)
    }
}
