/*
 * Shows a two-column wheel picker: the left wheel lists the given items and the right wheel lists
 * the children of the snapped left item. Each wheel is a RecyclerView with a LinearSnapHelper, and
 * bindSnapListener reports the snapped position when scrolling stops. A left snap stores the first
 * pick, refills the right wheel and resets the second pick to its top row, while a right snap only
 * changes the second pick. Confirm hands both picks to the callback and dismisses.
 */
package com.veldato.base.ui.dialog

import android.graphics.Typeface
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
import com.veldato.base.databinding.DialogDoublePickBinding

class DoublePickDialog<T : Named> : BaseDialog<DialogDoublePickBinding>() {

    private var title: String = ""
    private var items: List<T>? = null
    private var onPicked: ((T?, T?) -> Unit)? = null
    private var childrenOf: ((T) -> List<T>?)? = null
    /**
     * Current picks, set by the snap listeners and the initial setup and read only on confirm;
     * either stays null when its list is empty.
     */
    private var first: T? = null
    private var second: T? = null

    /**
     * Held so onFirstItemChanged can refill the right wheel; it is null until recyRight is set up,
     * so a left change before then fills nothing.
     */
    private var secondAdapter: ItemAdapter? = null

    override fun initView() {
        setupRecyclers()
        mDialogBinding.apply {
            if (title.isNotEmpty()) {
                tvTitle.text = title
            }
            tvCancel.setOnClickListener(::onCancelClick)
            tvOk.setOnClickListener(::onConfirmClick)
        }
    }

    // Reports the adapter position of the snapped item once scrolling has stopped
    private fun bindSnapListener(
        view: RecyclerView,
        helper: LinearSnapHelper,
        listener: (Int) -> Unit,
    ) = view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only the idle state is handled, so a position is reported once each scroll comes to
            // rest rather than on every frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val snapView = helper.findSnapView(view.layoutManager)
                if (snapView != null) {
                    val pos = view.getChildAdapterPosition(snapView)
                    if (pos != RecyclerView.NO_POSITION) {
                        listener(pos)
                    }
                }
            }
        }
    })

    private fun setupRecyclers() = mDialogBinding.apply {
        recyLeft.apply {
            layoutManager = LinearLayoutManager(requireContext())
            val snap = LinearSnapHelper().also { it.attachToRecyclerView(this) }
            val adapter = ItemAdapter()
            this.adapter = adapter
            // The right wheel is refilled and scrolled back to its top, so it never keeps a
            // position from the previous left item.
            bindSnapListener(this, snap) {
                // Example: snapping to the second left row gives it=1, so first becomes data[1]
                // and the right wheel shows its children with the second pick on their first row.
                onFirstItemChanged(adapter.data[it])
                recyRight.scrollToPosition(0)
                onSecondItemChanged()
            }
            // 初始化
            adapter.setList(items)
        }
        recyRight.apply {
            layoutManager = LinearLayoutManager(requireContext())
            val snap = LinearSnapHelper().also { it.attachToRecyclerView(this) }
            // Created here, after the left adapter is filled, so the initial onFirstItemChanged
            // call below has an adapter to fill.
            secondAdapter = ItemAdapter()
            this.adapter = secondAdapter
            bindSnapListener(this, snap) {
                onSecondItemChanged(it)
            }
            // 初始化
            items?.firstOrNull()?.let { onFirstItemChanged(it) }
            onSecondItemChanged()
        }
    }

    private fun onFirstItemChanged(item: T) {
        first = item
        secondAdapter?.setList(childrenOf?.invoke(item))
    }

    private fun onSecondItemChanged(position: Int = 0) {
        // getOrNull keeps an empty child list from throwing, so a left item without children gives
        // second = null.
        second = secondAdapter?.data?.getOrNull(position)
    }

    fun setTitle(title: String): DoublePickDialog<T> = apply { this.title = title }

    /** 左列为 items，右列为左列所选项的 childrenOf */
    fun setItems(items: List<T>, childrenOf: (T) -> List<T>?): DoublePickDialog<T> = apply {
        this.items = items
        this.childrenOf = childrenOf
    }

    fun setOnPicked(onPicked: (T?, T?) -> Unit): DoublePickDialog<T> = apply { this.onPicked = onPicked }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        onPicked?.invoke(first, second)
        dismiss()
    }

    /**
     * Inner so it can bind rows of the dialog's T; layout id 0 is not used because
     * onCreateDefViewHolder builds each row as a 42 dp TextView in code.
     */
    inner class ItemAdapter : BaseQuickAdapter<T, BaseViewHolder>(0) {
        private val itemHeight = DensityUtil.dp2px(42)

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return BaseViewHolder(
                TextView(context).apply {
                    setPadding(DensityUtil.dp2px(5), 0, DensityUtil.dp2px(5), 0)
                    gravity = Gravity.CENTER
                    textSize = 16f
                    typeface = Typeface.DEFAULT_BOLD
                    setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
                }
            )
        }

        override fun convert(holder: BaseViewHolder, item: T) {
            (holder.itemView as TextView).text = item.name
        }
    }

    companion object {
        /**
         * Configures a full-width, 254 dp high dialog with setShowBottom(true).
         */
        fun <T : Named> newInstance(): DoublePickDialog<T> {
            return DoublePickDialog<T>().apply {
                setHeight(DensityUtil.dp2px(254))
                setShowBottom(true)
                setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }
}
