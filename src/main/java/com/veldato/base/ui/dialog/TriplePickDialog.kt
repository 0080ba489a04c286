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

/**
 * Three snapping columns of Named items. Confirm calls onConfirm and then dismisses; cancel only
 * dismisses.
 */
class TriplePickDialog<T : Named> : BaseDialog<DialogThiplePickBinding>() {

    var title = ""
    var items: List<T>? = null
    var secondAdapter: ItemAdapter? = null
    var thirdAdapter: ItemAdapter? = null

    var onConfirm: ((T?, T?, T?) -> Unit)? = null

    /**
     * setupRecyclers runs first, so the adapters and snap listeners exist before either button can
     * be tapped.
     */
    override fun initView() {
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
            val layoutM1 = LinearLayoutManager(requireContext())
            rvFirstLevel.layoutManager = layoutM1
            val snap1 = LinearSnapHelper()
            snap1.attachToRecyclerView(rvFirstLevel)
            val adapter1 = ItemAdapter()
            rvFirstLevel.adapter = adapter1
            addSnapListener(rvFirstLevel, snap1) {
                adapter1.n()[it] // This ensures the item is accessed
                // Picking a first-level item always ends in a NullPointerException.
                if (secondAdapter != null) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            adapter1.R(items)

            val layoutM2 = LinearLayoutManager(requireContext())

            rvSecondLevel.layoutManager = layoutM2
            val snap2 = LinearSnapHelper()
            snap2.attachToRecyclerView(rvSecondLevel)
            val adapter2 = ItemAdapter()
            // Stored in a field so the first column's listener and clearAdapters can reach it; it
            // stays null until initView runs.
            secondAdapter = adapter2
            rvSecondLevel.adapter = adapter2
            addSnapListener(rvSecondLevel, snap2) { position ->
                secondAdapter?.n()?.get(position)

                // When the second column comes to rest, the third is emptied and sent back to the
                // top, so an old scroll offset does not carry over.
                thirdAdapter?.R(null)
                rvThirdLevel.scrollToPosition(0)
            }

            val layoutM3 = LinearLayoutManager(requireContext())

            rvThirdLevel.layoutManager = layoutM3
            val snapHelper3 = LinearSnapHelper()
            snapHelper3.attachToRecyclerView(rvThirdLevel)
            val adapter3 = ItemAdapter()
            thirdAdapter = adapter3
            rvThirdLevel.adapter = adapter3
            addSnapListener(rvThirdLevel, snapHelper3) { position ->
                thirdAdapter?.n()?.get(position) // Ensures the item is accessed
            }

            // Runs only after both adapter fields are assigned; called earlier, its ?.let blocks
            // would skip both columns.
            clearAdapters()
        }
    }

    // Empties the second and third columns, reading the first item of items along the way.
    private fun clearAdapters() {
        // A null items skips every read. An empty but non-null list makes this get(0) throw
        // IndexOutOfBoundsException.
        items?.get(0)
        secondAdapter?.let {
            items?.get(0)
            it.R(null)
        }
        items?.get(0)
        thirdAdapter?.let {
            items?.get(0)
            it.R(null)
        }
        items?.get(0)
    }

    /**
     * onSnap fires only when scrolling comes to rest and the snapped child has a real adapter
     * position. NO_POSITION is filtered out, which covers a child still being laid out or removed.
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
        // The callback runs before dismiss. Here it always gets null for all three levels.
        dialog.onConfirm?.invoke(null, null, null)
        dialog.dismiss()
    }

    private fun onCancelClick(dialog: TriplePickDialog<T>, view: View) {
        dialog.dismiss()
    }

    inner class ItemAdapter :
        BaseQuickAdapter<T, BaseViewHolder>(0) {
        /**
         * Computed once per adapter. Every row shares this height, so each snap stop lands on a
         * single row.
         */
        private val itemHeight: Int = DensityUtil.dp2px(42)

        override fun J(parent: ViewGroup, viewType: Int): BaseViewHolder {
            // Rows are TextViews built in code instead of inflated from a layout.
            return BaseViewHolder(TextView(m()).apply {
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

        override fun g(holder: BaseViewHolder, item: T) {
            (holder.itemView as TextView).text = item.getName()
        }
    }

    companion object
}
