/*
 * Shows six order counts as a three-column grid, loaded on the first lazy load and refreshed by a
 * swipe. setupRecyclerView fills the adapter with the six fixed StatisticItem objects in a set
 * order. The statisticLiveData observer then writes the bean's counts into those items by index
 * and redraws the grid. Tapping the purchase-estimate area opens PurchaseForecastActivity.
 */
package com.veldato.rcrx.xsd.ui.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldato.base.ui.base.fragment.GYBaseVMFragment
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.databinding.FragmentStatisticBinding
import com.veldato.rcrx.xsd.ui.activity.PurchaseForecastActivity
import com.veldato.rcrx.xsd.viewmodel.StatisticViewModel
import intent.StatisticIntent
import util.TextFormatUtil.formatNumber
import util.TextFormatUtil.formatText

class StatisticFragment : GYBaseVMFragment<FragmentStatisticBinding, StatisticViewModel>() {

    override fun onLazyLoad() {
        super.onLazyLoad()
        // Loads only when the fragment first becomes visible, not when its view is created.
        viewModel.handleIntent(StatisticIntent.Load)
    }

    override fun initView(view: View) {
        setupRecyclerView()
        binding.clPurchaseEstimate.setOnClickListener {
            val context = requireContext()
            context.startActivity(Intent(context, PurchaseForecastActivity::class.java))
        }

        binding.swipeRefresh.setupStyle()
        binding.swipeRefresh.setOnRefreshListener {
            // A swipe asks for a Refresh; the observer below turns the spinner off when data
            // arrives.
            viewModel.handleIntent(StatisticIntent.Refresh)
        }
    }

    override fun initObserver() {
        viewModel.statisticLiveData.observe(viewLifecycleOwner) { bean ->
            binding.swipeRefresh.isRefreshing = false
            adapter?.run {
                // Indexes 0 to 5 follow the list order in setupRecyclerView. A null bean sets all
                // six counts to null.
                data[0].count = bean?.dayWaitSubmitNum
                data[1].count = bean?.dayProcessingNum
                data[2].count = bean?.dayProcessedNum
                data[3].count = bean?.monthWaitSubmitNum
                data[4].count = bean?.monthProcessingNum
                data[5].count = bean?.monthProcessedNum
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Stays null until setupRecyclerView runs; until then the observer's run block is skipped.
     */
    private var adapter: BaseQuickAdapter<StatisticItem, BaseViewHolder>? = null
    private fun setupRecyclerView() {
        // With 3 columns the six items form two rows: the three day items on top and the three
        // month items below.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        val myAdapter =
            object : BaseQuickAdapter<StatisticItem, BaseViewHolder>(R.layout.item_statistic_brief) {
                override fun convert(holder: BaseViewHolder, item: StatisticItem) {
                    holder.setText(R.id.tv_desc, formatText(item.title))
                    holder.setText(R.id.tv_value, formatNumber(item.count))
                }
            }
        myAdapter.setList(
            listOf(
                StatisticItem.DayWaitSubmitItem,
                StatisticItem.DayWaitAssignItem,
                StatisticItem.DayAssignedItem,
                StatisticItem.MonthWaitSubmitItem,
                StatisticItem.MonthWaitAssignItem,
                StatisticItem.MonthAssignedItem,
            )
        )
        adapter = myAdapter
        binding.recyclerView.adapter = myAdapter
    }

    /**
     * Each item is an object, so its count is process-wide state that outlives this fragment's
     * view. A new instance shows the last counts until the observer fires again.
     */
    sealed class StatisticItem(val title: String, var count: Int?) {
        object DayWaitSubmitItem : StatisticItem("当日待提交", null)

        object DayWaitAssignItem : StatisticItem("当日待分配", null)

        object DayAssignedItem : StatisticItem("当日已分配", null)

        object MonthWaitSubmitItem : StatisticItem("当月待提交", null)

        object MonthWaitAssignItem : StatisticItem("当月待分配", null)

        object MonthAssignedItem : StatisticItem("当月已分配", null)
    }
}
