/*
 * Shows a paged, pull-to-refresh list of order cards and sends each card's actions through
 * confirmation dialogs. Tapping a card, or confirming a copy, opens OrderDetailActivity through
 * resultLauncher, and an OK result resets the list. Confirming delete, submit or cancel calls the
 * view model directly. The view model answers through positionLiveData: -1 resets the whole list,
 * and any other value removes that one row from the adapter. The order type given to newInstance
 * travels in the fragment arguments and is copied into the view model in initData.
 */
package com.veldato.rcrx.xsd.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.lib.util.NumberFormatUtil
import com.veldato.base.databinding.FragmentSwipeRefreshBaseListBinding
import com.veldato.base.ui.base.fragment.GYBaseListFragment
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.bean.OrderDetailBean
import com.veldato.rcrx.xsd.ui.activity.OrderDetailActivity
import com.veldato.rcrx.xsd.ui.dialog.OrderOperateConfirmDialog
import com.veldato.rcrx.xsd.viewmodel.OrderListViewModel
import uiintent.ListIntent
import uistate.ListState
import kotlinx.coroutines.Job
import util.TextFormatUtil.formatNumber
import util.TextFormatUtil.formatText

class OrderListFragment :
    GYBaseListFragment<FragmentSwipeRefreshBaseListBinding, OrderListViewModel, OrderDetailBean>() {

    override fun isPullRefreshEnabled(): Boolean = true

    override fun isLoadMoreEnabled(): Boolean = true

    /**
     * Holds the pending reset started by reloadAfterResult, so a second result cancels the first
     * reset before it runs.
     */
    private var loadJob: Job? = null

    override fun initAdapter(adapter: BaseQuickAdapter<OrderDetailBean, BaseViewHolder>) {
        super.initAdapter(adapter)
        // A tap on a card opens the detail screen for that card's id with type 2, and its outcome
        // comes back through resultLauncher.
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(requireContext(), OrderDetailActivity::class.java)
            intent.putExtra("id", adapter.data[position].id)
            intent.putExtra("type", 2)
            resultLauncher.launch(intent)
        }
        // Child clicks fire only for the ids registered here, so a view left out of this list
        // never reaches the listener below.
        adapter.addChildClickViewIds(
            R.id.tv_copy,
            R.id.tv_delete,
            R.id.tv_option
        )

        adapter.setOnItemChildClickListener { _, view, position ->
            val bean = adapter.data[position]
            // Any other child id falls through and does nothing.
            when (view.id) {
                R.id.tv_delete -> {
                    // The adapter position goes along with the id so the view model can later
                    // report which row to remove.
                    confirmDeleteOrder(bean.id, position)
                }

                R.id.tv_option -> {
                    onOptionClick(bean)
                }

                R.id.tv_copy -> {
                    confirmCopyOrder(bean.id)
                }
            }
        }
    }

    /**
     * Nothing changes until the right button is pressed. Pressing it asks the view model to
     * delete, then closes the dialog.
     */
    private fun confirmDeleteOrder(id: Long?, position: Int) {
        OrderOperateConfirmDialog.create()
            .setTitle("确认删除订单？")
            .setMessage("删除后，订单将无法恢复")
            .setRightButton { dialog ->
                viewModel.deleteOrder(id, position)
                dialog.dismiss()
            }
            .show(this)
    }

    // Status 7 or 5 can be submitted, status 3 can be cancelled
    private fun onOptionClick(bean: OrderDetailBean) {
        // bindItem hides tv_option for every other status, so only these branches can be reached
        // from a click.
        when (bean.orderStatus) {
            7, 5 -> {
                confirmSubmitOrder(bean.id)
            }

            3 -> {
                confirmCancelOrder(bean.id)
            }
        }
    }

    private fun confirmSubmitOrder(id: Long?) {
        OrderOperateConfirmDialog.create()
            .setTitle("确认提交订单？")
            .setMessage("提交后，订单变成待分配状态")
            .setRightButton { dialog ->
                viewModel.submitOrder(id)
                dialog.dismiss()
            }
            .show(this)
    }

    /**
     * Uses the same dialog pattern as submit. Confirming asks the view model to cancel the order
     * with this id.
     */
    fun confirmCancelOrder(id: Long?) {
        OrderOperateConfirmDialog.create()
            .setTitle("确认撤销订单？")
            .setMessage("撤销后，订单变成待提交状态")
            .setRightButton { dialog ->
                viewModel.cancelOrder(id)
                dialog.dismiss()
            }
            .show(this)
    }

    /**
     * Copy never calls the view model. It opens the detail screen with the same id and type 3, so
     * the list reloads only if that screen returns RESULT_OK.
     */
    private fun confirmCopyOrder(id: Long?) {
        OrderOperateConfirmDialog.create()
            .setTitle("确认复制订单？")
            .setMessage("是否确认复制该订单")
            .setRightButton { dialog ->
                val intent = Intent(requireContext(), OrderDetailActivity::class.java)
                intent.putExtra("id", id)
                intent.putExtra("type", 3)
                resultLauncher.launch(intent)
                dialog.dismiss()
            }
            .show(this)
    }

    override fun getItemLayoutId(): Int = R.layout.item_order_card

    /**
     * Text goes through formatText or formatNumber. The two notes, both status names and the gift
     * tag are hidden when they have no value, so a card shows only the optional rows it has data
     * for.
     */
    override fun bindItem(holder: BaseViewHolder, item: OrderDetailBean) {
        holder.setText(R.id.tv_name, formatText(item.customerName))
        holder.setText(R.id.tv_order_no, "编号：" + formatText(item.orderNo))
        holder.setText(R.id.tv_date, formatText(item.deliverTime))
        holder.setText(R.id.tv_sku, formatText(item.skuName))
        holder.setText(R.id.tv_estimate_count, formatNumber(item.predictNumber))
        holder.setText(R.id.tv_real_count, formatNumber(item.realityNumber))
        holder.setText(R.id.tv_price, formatNumber(item.price))
        holder.setText(R.id.tv_discount_price, formatNumber(item.discountPrice))
        holder.setText(
            R.id.tv_discount_rate,
            item.discountRate?.let { "${NumberFormatUtil.format(it.toDouble())}%" } ?: "-")
        holder.setText(R.id.tv_order_note, "订单备注：" + formatText(item.remark))
        holder.setGone(R.id.tv_order_note, item.remark.isNullOrEmpty())
        holder.setText(R.id.tv_individual_note, "散户备注：" + formatText(item.customerRemark))
        holder.setGone(R.id.tv_individual_note, item.customerRemark.isNullOrEmpty())
        holder.setText(R.id.tv_delivery_warehouse, formatText(item.stockName))
        holder.setText(R.id.tv_status, formatText(item.orderStatusName))
        holder.setGone(R.id.tv_status, item.orderStatusName.isNullOrEmpty())
        holder.setText(R.id.tv_execute_status, formatText(item.executeStatusName))
        holder.setGone(R.id.tv_execute_status, item.executeStatusName.isNullOrEmpty())

        // The gift tag shows only when isGift is exactly 1. Null or any other value hides it.
        holder.setGone(R.id.tv_gift, item.isGift == null || item.isGift != 1)

        // With a department name the label reads depName, a full-width colon, then the sales user.
        // Without one it shows only the sales user.
        if (item.depName.isNullOrEmpty()) {
            holder.setText(R.id.tv_employee_name, formatText(item.saleUserName))
        } else {
            holder.setText(R.id.tv_employee_name, item.depName + "：" + formatText(item.saleUserName))
        }

        // The delete button is visible only for status 7.
        holder.setGone(R.id.tv_delete, item.orderStatus == null || item.orderStatus != 7)

        val tvOption = holder.getView<TextView>(R.id.tv_option)
        // Views are recycled, so every branch must set visibility itself. Otherwise a hidden or
        // shown state could carry over from another card.
        when (item.orderStatus) {
            7, 5 -> {
                tvOption.visibility = View.VISIBLE
                tvOption.text = "提交"
            }

            3 -> {
                tvOption.visibility = View.VISIBLE
                tvOption.text = "撤销"
            }

            else -> {
                tvOption.visibility = View.GONE
            }
        }
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created, which the
     * Activity Result API requires.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                reloadAfterResult()
            }
        }

    fun reloadAfterResult() {
        // If isViewCreated() is false, the result is dropped and no reset is queued.
        if (isViewCreated()) {
            loadJob?.cancel()
            // The Reset waits until the fragment is resumed. Cancelling the previous job keeps at
            // most one reset pending.
            loadJob = lifecycleScope.launchWhenResumed {
                viewModel.handleIntent(ListIntent.Reset)
            }
        }
    }

    override fun initObserver() {
        // -1 reloads the whole list, any other value is the position of a removed item
        viewModel.positionLiveData.observe(viewLifecycleOwner) { position ->
            if (position != -1) {
                val adapter = listAdapter
                if (adapter != null) {
                    adapter.data.removeAt(position!!)
                    adapter.notifyItemRemoved(position)
                    // Rows after the removed one shift up and must be rebound so their stored
                    // positions match. For example, with 5 rows, removing position 2 leaves 4, so
                    // rows 2 and 3 are rebound.
                    adapter.notifyItemRangeChanged(position, adapter.data.size - position)
                    // With the last row gone the list shows its empty state, not the loading one
                    // its state layout was built with.
                    if (adapter.data.isEmpty()) viewModel.postState(ListState.EmptyState(viewModel.emptyMessage))
                }
            } else {
                // -1 rebuilds the list from the start.
                viewModel.handleIntent(ListIntent.Reset)
            }
        }
    }

    companion object {
        /**
         * The type goes into the arguments so it survives recreation of the fragment; initData
         * reads it back.
         */
        fun newInstance(type: Int): OrderListFragment {
            val fragment = OrderListFragment()
            fragment.arguments = bundleOf(
                "type" to type
            )
            return fragment
        }
    }

    override fun initData() {
        super.initData()
        // With no arguments, orderType becomes null.
        viewModel.orderType = arguments?.getInt("type")
    }
}
