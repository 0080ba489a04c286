/*
 * Shows a single-column wheel picker that renders each item with toString. The selection lives in
 * one field that a preset value, an item tap and the snap listener can all change, and setup
 * resolves the preset against the list and scrolls to it. Confirm passes the selection to the
 * callback only when one exists, then dismisses.
 */
package com.veldato.base.ui.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.lib.base.ui.dialog.BaseDialog
import com.common.lib.util.DensityUtil
import com.veldato.base.R
import com.veldato.base.databinding.DialogSinglePickBinding

class SinglePickDialog<T> : BaseDialog<DialogSinglePickBinding>() {

    private var title: String = ""
    private var items: List<T>? = null
    private var onPicked: ((T) -> Unit)? = null

    private var selected: T? = null

    override fun initView() {
        setupRecycler()
        mDialogBinding.apply {
            // Set even when empty, so an unset title shows an empty string.
            tvTitle.text = title
            ivClose.setOnClickListener(::onCancelClick)
            tvOk.setOnClickListener(::onConfirmClick)
        }
    }

    private fun setupRecycler() = mDialogBinding.apply {
        val itemHeight = DensityUtil.dp2px(50)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // The adapter gets a copy of items, so changes to the caller's list after setup do not
        // reach the wheel.
        val adapter = object : BaseQuickAdapter<T, BaseViewHolder>(0, items?.toMutableList()) {
            override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
                return BaseViewHolder(
                    TextView(requireContext()).apply {
                        gravity = Gravity.CENTER
                        textSize = 16f
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.color_333333))
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
                    }
                )
            }

            override fun convert(holder: BaseViewHolder, item: T) {
                (holder.itemView as TextView).text = item.toString()
            }
        }
        // A tap selects at once and scrolls toward the row; when the scroll settles, the listener
        // below overwrites the selection with whatever row is snapped.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.recyclerView.smoothScrollToPosition(position)
            selected = adapter.data[position]
        }
        recyclerView.adapter = adapter
        val helper = LinearSnapHelper().also { it.attachToRecyclerView(this.recyclerView) }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapView = helper.findSnapView(this@apply.recyclerView.layoutManager)
                    if (snapView != null) {
                        val pos = this@apply.recyclerView.getChildAdapterPosition(snapView)
                        if (pos != RecyclerView.NO_POSITION) {
                            selected = adapter.data[pos]
                        }
                    }
                }
            }
        })
        // Resolves the preset: null, or not found by indexOf (which uses equals), falls back to
        // the first item; otherwise the wheel jumps to it. Example: preset C in [A, B, C] scrolls
        // to position 2 and keeps C.
        items?.also { list ->
            if (selected == null) {
                selected = list.get(0)
            } else {
                val pos = list.indexOf(selected)
                if (pos == -1) {
                    selected = list.get(0)
                } else {
                    recyclerView.scrollToPosition(pos)
                }
            }
        }
    }


    fun setItems(dataList: List<T>): SinglePickDialog<T> = this.apply {
        this.items = dataList
    }

    /**
     * Read during setup, so call it before initView runs for the wheel to start on this item.
     */
    fun setSelected(selected: T?): SinglePickDialog<T> = this.apply {
        this.selected = selected
    }

    fun setTitle(title: String): SinglePickDialog<T> = this.apply {
        this.title = title
    }

    fun setOnPicked(onPicked: ((T) -> Unit)): SinglePickDialog<T> = this.apply {
        this.onPicked = onPicked
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onConfirmClick(v: View) {
        // With no selection, onPicked is skipped but the dialog still closes.
        selected?.let {
            onPicked?.invoke(it)
        }
        dismiss()
    }

    companion object {
        /**
         * Configures a full-width, 254 dp high dialog with setShowBottom(true).
         */
        fun <T> newInstance(): SinglePickDialog<T> {
            return SinglePickDialog<T>().apply {
                setHeight(DensityUtil.dp2px(254))
                setShowBottom(true)
                setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }
}
