package com.common.lib.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** 每一项四周留出的距离（px） */
class OffsetItemDeco(private val left: Int = 0, private val top: Int = 0, private val right: Int = 0,
                     private val bottom: Int = 0) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, top, right, bottom)
    }
}
