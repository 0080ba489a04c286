/*
 * Shows a bottom dialog with three snapping columns, where each column lists the children of the
 * row picked in the column to its left. setupRecyclers builds the columns and gives each one a
 * listener that runs when its scroll comes to rest. When the first column settles, selectFirst
 * refills the second column and calls selectSecond, which refills the third; both put their column
 * back at its first row. The chosen items are kept in first, second and third, and Confirm passes
 * them to onConfirm before the dialog closes. Set items and childrenOf before the dialog is shown,
 * because setupRecyclers reads them only once.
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
import com.veldato.base.databinding.DialogThiplePickBinding

class TriplePickDialog<T : Named> : BaseDialog<DialogThiplePickBinding>() {

    var title = ""
    /**
     * Rows of the first column; setupRecyclers loads them once, so changing this later does not
     * refresh the list.
     */
    var items: List<T>? = null
    var secondAdapter: ItemAdapter? = null
    var thirdAdapter: ItemAdapter? = null

    /**
     * Gets the current first, second and third picks; second and third are null when the column to
     * their left has no children.
     */
    var onConfirm: ((T?, T?, T?) -> Unit)? = null

    /** 下一列的选项：所选项的下级 */
    var childrenOf: ((T) -> List<T>?)? = null
    /**
     * These fields track the rows the columns have settled on, and are also changed by the refills
     * in selectFirst and selectSecond.
     */
    private var first: T? = null
    private var second: T? = null
    private var third: T? = null

    override fun initView() {
        // Builds the columns before the buttons are wired, so the first item is already loaded
        // when the dialog appears.
        setupRecyclers()
        with(mDialogBinding) {
            if (title.isNotEmpty()) {
                tvTitle.text = title
            }
            tvCancel.setOnClickListener { onCancelClick(this@TriplePickDialog, it) }
            tvConfirm.setOnClickListener { onConfirmClick(this@TriplePickDialog, it) }
        }
    }

    private fun setupRecyclers() {
        with(mDialogBinding) {
            rvFirstLevel.layoutManager = LinearLayoutManager(requireContext())
            val snap1 = LinearSnapHelper()
            snap1.attachToRecyclerView(rvFirstLevel)
            val adapter1 = ItemAdapter()
            rvFirstLevel.adapter = adapter1
            // The position comes from the row the snap helper finds nearest the center, so it
            // indexes straight into adapter1.data.
            addSnapListener(rvFirstLevel, snap1) {
                selectFirst(adapter1.data[it])
            }
            adapter1.setList(items)

            rvSecondLevel.layoutManager = LinearLayoutManager(requireContext())
            val snap2 = LinearSnapHelper()
            snap2.attachToRecyclerView(rvSecondLevel)
            val adapter2 = ItemAdapter()
            // Stored in a field so selectFirst and the second column's listener can reach it; it
            // stays null until initView runs.
            secondAdapter = adapter2
            rvSecondLevel.adapter = adapter2
            addSnapListener(rvSecondLevel, snap2) { position ->
                // When the second column comes to rest, the third is refilled and sent back to the
                // top, so an old scroll offset does not carry over.
                selectSecond(secondAdapter?.data?.get(position))
            }

            rvThirdLevel.layoutManager = LinearLayoutManager(requireContext())
            val snapHelper3 = LinearSnapHelper()
            snapHelper3.attachToRecyclerView(rvThirdLevel)
            val adapter3 = ItemAdapter()
            thirdAdapter = adapter3
            rvThirdLevel.adapter = adapter3
            // The third column is the last level, so settling here only records the pick and
            // refills nothing.
            addSnapListener(rvThirdLevel, snapHelper3) { position ->
                third = thirdAdapter?.data?.get(position)
            }

            // Runs only after both adapter fields are assigned; called earlier, its setList calls
            // would fill neither column.
            items?.firstOrNull()?.let { selectFirst(it) }
        }
    }

    // The second column shows the children of item, from its first row.
    private fun selectFirst(item: T) {
        // Example: if item has children [A, B], the second column shows A and B, and
        // selectSecond(A) fills the third column with A's children and picks the first of them.
        first = item
        secondAdapter?.setList(childrenOf?.invoke(item))
        mDialogBinding.rvSecondLevel.scrollToPosition(0)
        selectSecond(secondAdapter?.data?.firstOrNull())
    }

    // The third column shows the children of item, from its first row.
    private fun selectSecond(item: T?) {
        second = item
        // With no second item (an empty second column), this passes null, so no children are
        // looked up for the third column.
        thirdAdapter?.setList(item?.let { childrenOf?.invoke(it) })
        mDialogBinding.rvThirdLevel.scrollToPosition(0)
        third = thirdAdapter?.data?.firstOrNull()
    }

    /**
     * Calls onSnap only once a scroll has stopped, which is after any fling and snap animation
     * ends. A row that is no longer bound to the adapter reports NO_POSITION and is skipped.
     */
    private fun addSnapListener(
        recyclerView: RecyclerView,
        snapHelper: LinearSnapHelper,
        onSnap: (Int) -> Unit
    ) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapView = snapHelper.findSnapView(recyclerView.layoutManager)
                    snapView?.let {
                        val position = recyclerView.getChildAdapterPosition(snapView)
                        if (position != RecyclerView.NO_POSITION) onSnap(position)
                    }
                }
            }
        })
    }

    private fun onConfirmClick(dialog: TriplePickDialog<T>, view: View) {
        // The callback runs before dismiss.
        dialog.onConfirm?.invoke(first, second, third)
        dialog.dismiss()
    }

    private fun onCancelClick(dialog: TriplePickDialog<T>, view: View) {
        dialog.dismiss()
    }

    /**
     * Inner class, so its rows are typed by the dialog's T. The layout id 0 goes unused because
     * onCreateDefViewHolder builds each row in code.
     */
    inner class ItemAdapter :
        BaseQuickAdapter<T, BaseViewHolder>(0) {
        /**
         * Every row has the same fixed 42dp height, and the list uses it for each TextView row.
         */
        private val itemHeight: Int = DensityUtil.dp2px(42)

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return BaseViewHolder(TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight
                )
                setPadding(
                    DensityUtil.dp2px(5),
                    0,
                    DensityUtil.dp2px(5),
                    0
                )
                gravity = Gravity.CENTER
                textSize = 16f
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_333333
                    )
                )
            })
        }

        override fun convert(holder: BaseViewHolder, item: T) {
            (holder.itemView as TextView).text = item.name
        }
    }

    companion object {
        /**
         * Gives a full-width dialog 254dp tall, pinned to the bottom of the screen; the caller
         * then sets title, items, childrenOf and onConfirm.
         */
        fun <T : Named> newInstance(): TriplePickDialog<T> {
            return TriplePickDialog<T>().apply {
                setHeight(DensityUtil.dp2px(254))
                setShowBottom(true)
                setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }
}
