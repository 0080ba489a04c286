/*
 * Shows the orders from the message detail in the activity-scoped MessageDetailViewModel as cards
 * in a RecyclerView. initView builds an inline adapter and a GYCommonUIStateLayout used as its
 * empty view, and keeps both in fields. The observers push the orders from detailLiveData into
 * that adapter and show empty or error states on that layout. They use safe calls, so they do
 * nothing while the fields are still null. Tapping a card opens MessageOrderDetailActivity with
 * the whole OrderDetailBean as the "orderDetail" extra.
 */
package com.veldato.rcrx.xsd.ui.fragment

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.lib.util.DensityUtil
import com.common.lib.util.NumberFormatUtil
import com.veldato.base.databinding.RecyclerViewMatchParentBinding
import com.veldato.base.ui.base.fragment.GYBaseVMFragment
import com.veldato.base.widget.GYCommonUIStateLayout
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.bean.OrderDetailBean
import com.veldato.rcrx.xsd.ui.activity.MessageOrderDetailActivity
import com.veldato.rcrx.xsd.viewmodel.MessageDetailViewModel
import util.TextFormatUtil.formatNumber
import util.TextFormatUtil.formatText
import uistate.UiState

class MessageOrderListFragment :
    GYBaseVMFragment<RecyclerViewMatchParentBinding, MessageDetailViewModel>() {
    override fun initObserver() {
        viewModel.detailLiveData.observe(viewLifecycleOwner) {
            // The empty state is set first. setList with a null or empty list then leaves no
            // items, so the empty view holding that state appears.
            if (it?.orders.isNullOrEmpty()) {
                stateLayout?.showEmpty()
            }
            adapter?.setList(it?.orders)
        }
        viewModel.state.observe(viewLifecycleOwner) {
            // Only Error states are handled; other states are ignored. Clearing the list makes the
            // empty view, now showing the error message, visible.
            if (it is UiState.Error) {
                stateLayout?.showError(it.msg)
                adapter?.setList(null)
            }
        }
    }

    override fun initView(view: View) {
        binding.recyclerView.apply {
            // Adds 50dp of bottom padding, converted to pixels, below the last card.
            setPadding(0, 0, 0, DensityUtil.dp2px(50))
            layoutManager = LinearLayoutManager(requireContext())
            // Inside this apply, adapter refers to the RecyclerView's own adapter property, not
            // the fragment field.
            adapter = object : BaseQuickAdapter<OrderDetailBean, BaseViewHolder>(
                R.layout.item_message_order_card
            ) {
                override fun convert(holder: BaseViewHolder, item: OrderDetailBean) {
                    holder.setText(R.id.tv_name, formatText(item.customerName))
                    holder.setText(R.id.tv_order_no, "编号：" + formatText(item.orderNo))
                    holder.setText(R.id.tv_date, formatText(item.deliverTime))
                    holder.setText(R.id.tv_sku, formatText(item.skuName))
                    holder.setText(
                        R.id.tv_estimate_count,
                        formatNumber(item.predictNumber)
                    )
                    holder.setText(R.id.tv_real_count, formatNumber(item.realityNumber))
                    holder.setText(R.id.tv_price, formatNumber(item.price))
                    holder.setText(R.id.tv_discount_price, formatNumber(item.discountPrice))
                    // A null discountRate shows "-"; any other value is converted to Double,
                    // formatted by NumberFormatUtil and followed by "%".
                    holder.setText(
                        R.id.tv_discount_rate, if (item.discountRate == null)
                            "-"
                        else
                            NumberFormatUtil.format(item.discountRate!!.toDouble()) + "%"
                    )
                    holder.setText(R.id.tv_order_note, "订单备注：" + formatText(item.remark))
                    // Visibility follows the raw remark, so a null or empty remark hides the line
                    // even though formatted text was set.
                    holder.setGone(
                        R.id.tv_order_note,
                        item.remark.isNullOrEmpty()
                    )
                    holder.setText(
                        R.id.tv_individual_note,
                        "散户备注：" + formatText(item.customerRemark)
                    )
                    holder.setGone(
                        R.id.tv_individual_note,
                        item.customerRemark.isNullOrEmpty()
                    )
                    holder.setText(R.id.tv_delivery_warehouse, formatText(item.stockName))
                    holder.setText(R.id.tv_status, formatText(item.orderStatusName))
                    holder.setGone(
                        R.id.tv_status,
                        item.orderStatusName.isNullOrEmpty()
                    )
                    holder.setText(
                        R.id.tv_execute_status,
                        formatText(item.executeStatusName)
                    )
                    holder.setGone(
                        R.id.tv_execute_status,
                        item.executeStatusName.isNullOrEmpty()
                    )
                    // The gift tag is shown only when isGift equals 1; null or any other value
                    // hides it.
                    holder.setGone(R.id.tv_gift, item.isGift == null || item.isGift != 1)
                    // With a department name the text reads department, a full-width colon, then
                    // the formatted sales user name. Without one, only the formatted name is
                    // shown.
                    holder.setText(
                        R.id.tv_employee_name,
                        if (item.depName.isNullOrEmpty())
                            formatText(item.saleUserName)
                        else
                            item.depName + "：" + formatText(item.saleUserName)
                    )
                }
            }.apply {
                // Created here and installed as the adapter's empty view, so the observers'
                // showEmpty and showError calls appear in the list area.
                stateLayout = GYCommonUIStateLayout(requireContext())
                setEmptyView(stateLayout!!)
                setOnItemClickListener { adapter, view, position ->
                    val item = adapter.data[position] as OrderDetailBean
                    val intent = Intent(requireActivity(), MessageOrderDetailActivity::class.java)
                    intent.putExtra("orderDetail", item)
                    requireActivity().startActivity(intent)
                }
                // The qualified this is needed to store the adapter in the fragment field rather
                // than reassign the RecyclerView's adapter.
                this@MessageOrderListFragment.adapter = this
            }
        }
    }

    /**
     * Null until initView runs; read only through safe calls in the observers.
     */
    private var stateLayout: GYCommonUIStateLayout? = null

    private var adapter: BaseQuickAdapter<OrderDetailBean, BaseViewHolder>? = null

    override fun createViewModel(): MessageDetailViewModel {
        // This is the same activity-scoped instance that MessageContentFragment uses, so both
        // fragments render one detail.
        return ViewModelProvider(requireActivity()).get(MessageDetailViewModel::class.java)
    }
}
