/*
 * Lists forecast records page by page, each card showing a shipping entity, a predicted date and a
 * nested list of key/value figures. initData sends ListIntent.Refresh, while pull-to-refresh and
 * load-more come from GYBaseListActivity. The three filter bars write their choices into
 * viewModel.defaultParams and then send ListIntent.Reset to reload with them. The date dialog
 * opens directly. The shipping-entity and category bars first ask the view model to load options,
 * and the shippingList and categoryList observers open their dialogs whenever those lists arrive.
 */
package com.veldato.rcrx.xsd.ui.activity

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.lib.util.DensityUtil
import com.common.lib.util.throttleClick
import com.common.lib.widget.OffsetItemDeco
import com.veldato.base.ui.base.activity.GYBaseListActivity
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.bean.CategoryBean
import com.veldato.rcrx.xsd.bean.ShippingEntityBean
import com.veldato.rcrx.xsd.bean.StatisticDataBean
import com.veldato.rcrx.xsd.bean.StatisticItemBean
import com.veldato.rcrx.xsd.databinding.ActivityPurchaseForecastBinding
import com.veldato.rcrx.xsd.ui.dialog.CategoryFilterDialog
import com.veldato.rcrx.xsd.ui.dialog.ShippingEntityFilterDialog
import com.veldato.rcrx.xsd.ui.dialog.StatisticEstimateDateFilterDialog
import com.veldato.rcrx.xsd.viewmodel.PurchaseForecastViewModel
import uiintent.ListIntent
import util.TextFormatUtil

//预估数据
class PurchaseForecastActivity :
    GYBaseListActivity<ActivityPurchaseForecastBinding, PurchaseForecastViewModel, StatisticDataBean>() {

    override fun getTitleText(): String = "采收预估"

    override fun isBackEnabled(): Boolean = true

    override fun initObserver() {
        viewModel.shippingList.observe(this) { onShippingEntitiesLoaded(it) }
        viewModel.categoryList.observe(this) { onCategoriesLoaded(it) }
    }

    override fun initData() {
        viewModel.handleIntent(ListIntent.Refresh)
    }

    override fun createItemDecoration(context: Context): RecyclerView.ItemDecoration {
        // Adds a 10 dp bottom gap under each card.
        return OffsetItemDeco(bottom = DensityUtil.dp2px(10))
    }

    override fun isPullRefreshEnabled(): Boolean = true

    override fun isLoadMoreEnabled(): Boolean = true

    override fun getItemLayoutId(): Int = R.layout.item_purchase_forecast

    override fun bindItem(holder: BaseViewHolder, item: StatisticDataBean) {
        holder.setText(R.id.tv_main_body, TextFormatUtil.formatText(item.shippingEntityName))
        holder.setText(R.id.tv_date, item.predictDate)
        val recyclerView = holder.getView<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // A fresh layout manager and adapter are built on every bind, so a recycled holder never
        // keeps the previous record's entries; item.data is copied into a mutable list, or passed
        // as null when absent.
        recyclerView.adapter = object : BaseQuickAdapter<StatisticItemBean, BaseViewHolder>(
            R.layout.item_purchase_forecast_item,
            item.data?.toMutableList()
        ) {
            override fun convert(holder: BaseViewHolder, item: StatisticItemBean) {
                holder.setText(R.id.tv_key, TextFormatUtil.formatText(item.key))
                holder.setText(R.id.tv_value, TextFormatUtil.formatText(item.value))
            }
        }
    }

    private fun onShippingEntitiesLoaded(list: List<ShippingEntityBean>?) {
        showShippingEntityFilterDialog(list)
    }

    private fun onCategoriesLoaded(list: List<CategoryBean>?) {
        showCategoryFilterDialog(list)
    }

    private fun onDateFilterClick() {
        showDateFilterDialog()
    }

    private fun showCategoryFilterDialog(list: List<CategoryBean>?) {
        // The previous selection is read back from defaultParams under categoryIds; if it is
        // missing or not a MutableList<Long>, the cast yields null.
        CategoryFilterDialog.newInstance(binding.llContainer.top)
            .setCategories(list.orEmpty().toMutableList(), viewModel.defaultParams["categoryIds"] as? MutableList<Long>)
            .setOnFilter { text, selected ->
                binding.tvSort.text = text
                // The bar is highlighted whenever the label differs from its default, 品种.
                binding.tvSort.isSelected = text != "品种"
                viewModel.defaultParams["categoryIds"] = selected
                viewModel.handleIntent(ListIntent.Reset)
            }.show(this)
    }

    private fun showDateFilterDialog() {

        val dateType = viewModel.defaultParams["dateType"] as? String
        val estimateStartTime = viewModel.defaultParams["estimatedTimeStart"] as? String
        val estimateEndTime = viewModel.defaultParams["estimatedTimeEnd"] as? String

        StatisticEstimateDateFilterDialog.newInstance(
            binding.llContainer.top,
            dateType,
            estimateStartTime,
            estimateEndTime
        )
            .setOnDateSelectedListener { type, start, end ->
                binding.tvDate.isSelected = type != null
                // A custom range shows as start-end. Otherwise the bar shows the type name, or
                // 预估时间 when no type was chosen, in which case it is also not highlighted.
                binding.tvDate.text = if (type == "自定义") "$start-$end" else (type ?: "预估时间")
                // With no type, dateType still falls back to 今天 in the request parameters.
                viewModel.defaultParams["dateType"] = type ?: "今天"
                //筛选条件的时间补全时分秒
                viewModel.defaultParams["estimatedTimeStart"] =
                    if (start.isNullOrEmpty()) null else start + " 00:00:00"
                // End gets the last second of its day, so a one-day range X to X spans X 00:00:00
                // to X 23:59:59; an empty bound is stored as null rather than a bare time.
                viewModel.defaultParams["estimatedTimeEnd"] =
                    if (end.isNullOrEmpty()) null else end + " 23:59:59"
                viewModel.handleIntent(ListIntent.Reset)
            }
            .show(this)
    }

    private fun showShippingEntityFilterDialog(list: List<ShippingEntityBean>?) {
        ShippingEntityFilterDialog.newInstance(binding.llContainer.top)
            .setData(list.orEmpty().toMutableList(), viewModel.defaultParams["shippingEntityIds"] as? MutableList<Long>)
            .setOnFilter { text, selected ->
                binding.tvDeliveryMain.text = text
                // Highlighted unless the label is the default 发货主体; the chosen ids replace
                // shippingEntityIds before Reset reloads.
                binding.tvDeliveryMain.isSelected = text != "发货主体"
                viewModel.defaultParams["shippingEntityIds"] = selected
                viewModel.handleIntent(ListIntent.Reset)
            }.show(this)
    }

    override fun initView() {
        super.initView()
        binding.tvDate.throttleClick { onDateFilterClick() }
        // These bars fetch options through the view model with a 2000 ms throttle; the dialog
        // opens later from the matching observer.
        binding.tvDeliveryMain.throttleClick(2000L) { viewModel.loadShippingList() }
        binding.tvSort.throttleClick(2000L) { viewModel.loadCategories() }
    }
}
