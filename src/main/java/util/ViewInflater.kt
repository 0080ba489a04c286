package util

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.common.lib.util.DensityUtil
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.widget.DrawableRightCenterTextView

/** Views built in code; the filter cells look like EntityFilterView's tabs and fill a grid column. */
object ViewInflater {

    /** The layout's root, not attached to [parent]. */
    fun inflate(parent: ViewGroup, layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    /** A filter option; the caller sets its text and selection. */
    fun createFilterItemView(context: Context): TextView = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 11f
        setBackgroundResource(R.drawable.selector_order_filter_item_bg)
        setTextColor(ContextCompat.getColor(context, R.color.color_333333))
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(40))
    }

    /** The "更多"/"收起" cell; isSelected = expanded turns its arrow. */
    fun createFilterMoreView(context: Context): TextView = DrawableRightCenterTextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 11f
        setBackgroundResource(R.drawable.shape_order_filter_item_not_selected_bg)
        setTextColor(ContextCompat.getColor(context, R.color.color_333333))
        isSingleLine = true
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(40))
        compoundDrawablePadding = DensityUtil.dp2px(6)
        setCompoundDrawablesWithIntrinsicBounds(
            null, null, ContextCompat.getDrawable(context, R.drawable.selector_filter_more_arrow), null)
    }
}
