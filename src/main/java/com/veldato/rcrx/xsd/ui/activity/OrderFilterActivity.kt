/*
 * Drives an order filter screen. Shared filter values are copied from FilterStore into the view
 * model's paramsMap and shown in each section. Edits go back into that map, and confirm writes the
 * map into FilterStore and returns section titles in the result intent. A left category list and
 * the scroll view stay in step by child index: tapping a category scrolls to the matching child of
 * llFilterContainer, and scrolling highlights the category whose section holds the scroll offset.
 * Each selection dialog stores the chosen beans (for redisplay) and their ids (for querying) under
 * paired keys, and changing a parent filter clears the selections that depend on it.
 */
package com.veldato.rcrx.xsd.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.lib.util.throttleClick
import com.common.lib.util.DensityUtil
import com.veldato.base.R
import com.veldato.base.ui.base.activity.GYBaseVMActivity
import com.veldato.rcrx.xsd.bean.CustomerBean
import com.veldato.rcrx.xsd.bean.SaleManBean
import com.veldato.rcrx.xsd.bean.SkuBean
import com.veldato.rcrx.xsd.bean.StockBean
import com.veldato.rcrx.xsd.databinding.ActivityOrderFilterBinding
import com.veldato.rcrx.xsd.ui.dialog.CustomerSelectDialog
import com.veldato.rcrx.xsd.ui.dialog.SaleManSelectDialog
import com.veldato.rcrx.xsd.ui.dialog.SkuSelectDialog
import com.veldato.rcrx.xsd.ui.dialog.StockSelectDialog
import com.veldato.rcrx.xsd.viewmodel.OrderFilterViewModel

import intent.StatisticIntent
import filter.FilterStore

class OrderFilterActivity : GYBaseVMActivity<ActivityOrderFilterBinding, OrderFilterViewModel>() {

    /**
     * Shared index into the category list and into the children of llFilterContainer, so the two
     * must stay in the same order; it starts at the first category.
     */
    private var selectedCategoryIndex = 0
    /**
     * Kept so scroll-driven selection changes can refresh the list built in
     * setupCategoryRecyclerView.
     */
    private var categoryAdapter: BaseQuickAdapter<String, BaseViewHolder>? = null

    override fun showTitleBar(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return "筛选"
    }

    override fun initData() {
        // Clearing before putAll makes the view model copy match the stored filters exactly. Key
        // changes made later stay out of FilterStore until confirm copies the map back.
        viewModel.paramsMap.clear()
        viewModel.paramsMap.putAll(FilterStore.params())
        // Each update method reads its keys from paramsMap, so they must run after the copy above.
        updateDeliverDateView()
        updateOrderDateView()
        updateOrderStatusView()
        updateSaleManView()
        updateCustomerNameView()
        updateSkuView()
        updateStockView()
        // Read from FilterStore directly; right after the copy this is the same value paramsMap
        // holds under "remark".
        binding.etRemark.setText(FilterStore.params()["remark"] as? String)
        // Asks the view model for option data, which arrives through the observer set up in
        // initObserver.
        viewModel.handleIntent(StatisticIntent.LoadData)
    }

    override fun initView() {
        binding.tvReset.setOnClickListener {
            applyReset()
        }
        binding.tvConfirm.setOnClickListener {
            // Clearing first makes keys removed in this session (for example "saleUserIds" after a
            // department change) also disappear from the store; putAll alone would keep their old
            // values.
            FilterStore.params().clear()
            FilterStore.params().putAll(viewModel.paramsMap)
            val intent = Intent().apply {
                // The deliver date title is always sent, while the other two titles are added only
                // once their filter views have reported a choice, so a caller can see them as
                // absent.
                putExtra("deliverDateTitle", viewModel.getDeliverDate())
                if (viewModel.orderStatusTitle != null) {
                    putExtra("orderStatusTitle", viewModel.orderStatusTitle)
                }
                if (viewModel.deliverTypeTitle != null) {
                    putExtra("deliverTypeTitle", viewModel.deliverTypeTitle)
                }
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        setupScrollListeners()
        setupCategoryRecyclerView()
        setupFilterListeners()
    }

    private fun updateCustomerNameView() {
        // The cast yields null when the key is missing or not a list, and the element type is not
        // checked at runtime. A null or empty list gives empty text in the normal typeface.
        val customers = viewModel.paramsMap["selectedCustomer"] as? MutableList<CustomerBean>
        val sb = StringBuilder()
        customers?.forEachIndexed { index, customer ->
            if (index > 0) sb.append("/")
            // Number and name are joined with no separator, and entries with "/", for example
            // customers C1 Ann and C2 Bo give "C1Ann/C2Bo".
            sb.append("${customer.customerNumber}${customer.customerName}")
        }
        binding.tvCustomerName.typeface = if (sb.isNotEmpty()) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.tvCustomerName.text = sb.toString()
    }

    private fun showCustomerDialog() {
        val customers = viewModel.paramsMap["selectedCustomer"] as? MutableList<CustomerBean>
        CustomerSelectDialog.newInstance(customers)
            .setOnSelectedListener { selected ->
                viewModel.paramsMap["selectedCustomer"] = selected
                // Beans with a null id are shown but not added here, so the id list can be shorter
                // than the selection.
                val ids = mutableListOf<Any?>()
                val sb = StringBuilder()
                selected.forEachIndexed { index, customer ->
                    if (customer.id != null) ids.add(customer.id)
                    if (index > 0) sb.append("/")
                    sb.append("${customer.customerNumber}${customer.customerName}")
                }
                binding.tvCustomerName.typeface =
                    if (sb.isNotEmpty()) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                binding.tvCustomerName.text = sb.toString()
                // An empty selection stores null rather than an empty list, so the key stays in
                // the map with no ids.
                viewModel.paramsMap["customerIds"] =
                    if (selected.isNullOrEmpty()) null else ids
            }
            .show(this)
    }

    private fun showSkuDialog() {
        val list = viewModel.paramsMap["selectedSkus"] as? MutableList<SkuBean>
        SkuSelectDialog.newInstance(list)
            .setOnSelectedListener { selected ->
                viewModel.paramsMap["selectedSkus"] = selected
                val ids = mutableListOf<Any?>()
                val sb = StringBuilder()
                selected.forEachIndexed { index, sku ->
                    if (sku.id != null) ids.add(sku.id)
                    if (index > 0) sb.append("/")
                    sb.append("${sku.skuNumber}${sku.skuName}")
                }
                binding.tvMaterialName.typeface =
                    if (sb.isNotEmpty()) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                binding.tvMaterialName.text = sb.toString()
                viewModel.paramsMap["skuIds"] =
                    if (selected.isNullOrEmpty()) null else ids
            }
            .show(this)
    }

    private fun showStockDialog() {
        val stockList = viewModel.paramsMap["selectedStock"] as? MutableList<StockBean>
        // The chosen shipping entity ids are passed as parentIds, converted from the stored list
        // to a LongArray, or null when none are stored.
        val parentIds = (viewModel.paramsMap["shippingEntityIds"] as? MutableList<Long>)?.toLongArray()
        StockSelectDialog.newInstance(parentIds, stockList)
            .setOnSelected { list ->
                viewModel.paramsMap["selectedStock"] = list
                val ids = mutableListOf<Any?>()
                val sb = StringBuilder()
                // This callback's list may be null; a null list leaves the text empty and stores
                // null for "stockErpIds".
                list?.forEachIndexed { index, stock ->
                    if (stock.id != null) {
                        ids.add(stock.id)
                    }
                    if (index > 0) sb.append("/")
                    // Each entry is "entity-name", so two stocks give "E1-S1/E2-S2".
                    sb.append("${stock.shippingEntityName}-${stock.name}")
                }
                binding.tvStock.typeface = if (sb.isNotEmpty()) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                binding.tvStock.text = sb.toString()
                viewModel.paramsMap["stockErpIds"] = if (list.isNullOrEmpty()) null else ids
            }.show(this)
    }

    private fun showSaleManDialog() {
        // The chosen department ids are passed as a LongArray alongside the current salesmen so
        // the dialog can open with both.
        val depIds = (viewModel.paramsMap["depIds"] as? MutableList<Long>)?.toLongArray()
        val selectedSaleMans = viewModel.paramsMap["selectedSaleMans"] as? MutableList<SaleManBean>
        SaleManSelectDialog.newInstance(depIds, selectedSaleMans)
            .setOnSelected { list ->
                viewModel.paramsMap["selectedSaleMans"] = list
                val saleManIds = mutableListOf<Any?>()
                val sb = StringBuilder()
                // Entries read "department-full name", joined with "/" as in the other fields.
                list.forEachIndexed { index, saleMan ->
                    if (saleMan.id != null) {
                        saleManIds.add(saleMan.id)
                    }
                    if (index > 0) sb.append("/")
                    sb.append("${saleMan.deptName}-${saleMan.userFullName}")
                }
                binding.tvSaleMan.typeface = if (sb.isNotEmpty()) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                binding.tvSaleMan.text = sb.toString()
                viewModel.paramsMap["saleUserIds"] = if (list.isNullOrEmpty()) null else saleManIds
            }.show(this)
    }

    /**
     * Every callback here writes straight into paramsMap; FilterStore only changes when confirm or
     * reset runs.
     */
    private fun setupFilterListeners() {
        binding.orderDateFilterView.setOnOrderDateFilterChanged { type, start, end ->
            viewModel.paramsMap["orderDateType"] = type
            viewModel.paramsMap["startTime"] = start
            viewModel.paramsMap["endTime"] = end
        }
        binding.deliverDateFilterView.setOnOrderDateFilterChanged { type, start, end ->
            viewModel.paramsMap["deliverDateType"] = type
            viewModel.paramsMap["deliverStartTime"] = start
            viewModel.paramsMap["deliverEndTime"] = end
        }
        // Changing the departments clears the selected sales staff
        binding.saleDepFilterView.onOrderSaleDepFilterChanged = { selectedIds ->
            viewModel.paramsMap["depIds"] = selectedIds
            viewModel.paramsMap.remove("saleUserIds")
            viewModel.paramsMap.remove("selectedSaleMans")
            binding.tvSaleMan.text = ""
            binding.tvSaleMan.typeface = Typeface.DEFAULT
        }
        binding.tvSaleMan.throttleClick {
            showSaleManDialog()
        }
        binding.tvCustomerName.throttleClick {
            showCustomerDialog()
        }
        binding.tvMaterialName.throttleClick {
            showSkuDialog()
        }
        // The title is kept on the view model for the result intent, while the mode list goes into
        // the query map.
        binding.deliverTypeFilterView.onOrderDeliverTypeChangeFilterChanged = { title, shippingModeList ->
            viewModel.deliverTypeTitle = title
            viewModel.paramsMap["deliverModes"] = shippingModeList
        }
        // The status title goes to the result intent, and the list of codes goes to the query map.
        binding.statusFilterView.onOrderStatusFilterChanged = { status, statusList ->
            viewModel.orderStatusTitle = status
            viewModel.paramsMap["orderStatusList"] = statusList
        }

        // Changing the shipping entities clears the selected stock
        binding.orderEntityFilterView.setOnStockFilterChange {
            viewModel.paramsMap["shippingEntityIds"] = it
            viewModel.paramsMap.remove("selectedStock")
            viewModel.paramsMap.remove("stockErpIds")
            // Clearing the text and typeface keeps the display in line with the keys just removed.
            binding.tvStock.text = ""
            binding.tvStock.typeface = Typeface.DEFAULT
        }

        binding.tvStock.throttleClick {
            showStockDialog()
        }

        binding.etRemark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            // Empty text stores null rather than an empty string and drops the bold typeface,
            // matching the bold-when-set rule the other fields use.
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()
                if (text.isNullOrEmpty()) {
                    binding.etRemark.typeface = Typeface.DEFAULT
                    viewModel.paramsMap["remark"] = null
                    return
                }
                binding.etRemark.typeface = Typeface.DEFAULT_BOLD
                viewModel.paramsMap["remark"] = text
            }

        })
    }

    /**
     * FilterStore.reset runs while the intent is being built, before setResult. paramsMap is not
     * written back, so edits from this session are dropped. The returned titles are the default
     * section labels: deliver date, order status and deliver mode.
     */
    private fun applyReset() {
        setResult(Activity.RESULT_OK, Intent().apply {
            FilterStore.reset()
            putExtra("deliverDateTitle", "发货日期")
            putExtra("orderStatusTitle", "订单状态")
            putExtra("deliverTypeTitle", "发货方式")
        })
        finish()
    }

    private fun setupCategoryRecyclerView() {
        with(binding.categoryRecyclerView) {
            layoutManager = LinearLayoutManager(this@OrderFilterActivity)
            // The layout id of -1 is never inflated, because onCreateDefViewHolder builds each row
            // as a TextView in code.
            adapter = object : BaseQuickAdapter<String, BaseViewHolder>(
                -1, null
            ) {
                override fun onCreateDefViewHolder(
                    parent: ViewGroup, viewType: Int
                ): BaseViewHolder {
                    return BaseViewHolder(TextView(context).apply {
                        // Full width and 50 dp high.
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(50))
                        gravity = Gravity.CENTER
                        textSize = 14f
                        setTextColor(
                            ContextCompat.getColor(
                                context, R.color.color_333333
                            )
                        )
                    })
                }

                override fun convert(
                    helper: BaseViewHolder,
                    item: String
                ) {
                    val textView = helper.itemView as TextView
                    textView.text = item
                    // Only the row at selectedCategoryIndex is bold on white, and every other row
                    // resets both, since recycled views keep earlier styling.
                    if (helper.adapterPosition == selectedCategoryIndex) {
                        textView.typeface = Typeface.DEFAULT_BOLD
                        textView.setBackgroundColor(Color.WHITE)
                    } else {
                        textView.typeface = Typeface.DEFAULT
                        textView.setBackgroundColor(Color.TRANSPARENT)
                    }
                }
            }.apply {
                categoryAdapter = this
                // The eleven labels (order date, deliver date, sales department, salesman,
                // customer, material, deliver mode, order status, shipping entity, warehouse,
                // remark) must follow the order of llFilterContainer's children, because the
                // position is used as the child index.
                setNewInstance(
                    mutableListOf(
                        "订单日期",
                        "发货日期",
                        "销售部门",
                        "销售员",
                        "客户名称",
                        "物料名称",
                        "发货方式",
                        "订单状态",
                        "发货主体",
                        "发货仓库",
                        "订单备注"
                    )
                )
                // Tapping the row that is already selected does nothing. Otherwise only the old
                // and new rows are redrawn, and the smooth scroll that follows fires the scroll
                // listener, which may set the index again.
                setOnItemClickListener { adapter, view, position ->
                    if (selectedCategoryIndex != position) {
                        val oldIndex = selectedCategoryIndex
                        selectedCategoryIndex = position
                        notifyItemChanged(position)
                        notifyItemChanged(oldIndex)
                        scrollToCategory(position)
                    }
                }
            }
        }
    }

    private fun setupScrollListeners() {
        // Bottom padding lets the last section scroll up to the top of the scroll view
        binding.llOrderRemark.viewTreeObserver.addOnGlobalLayoutListener {
            // For example, a 1200 px scroll view and a 300 px remark section give 900 px of bottom
            // padding, enough to bring the last section up to the top. The listener runs on every
            // layout pass, so the padding follows size changes.
            val padding =
                binding.scrollView.height - binding.llOrderRemark.height
            binding.llFilterContainer.setPadding(0, 0, 0, padding)
        }

        // Highlight the category of the section at the current scroll position
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            updateCategorySelection(scrollY)
        })
    }

    /**
     * The first child whose top is at or above scrollY and whose bottom is below it wins. With
     * children spanning 0 to 400 and 400 to 900, a scrollY of 450 selects index 1. If no child
     * matches, the previous selection stays.
     */
    private fun updateCategorySelection(scrollY: Int) {
        val container = binding.llFilterContainer
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            if (scrollY in child.top until child.bottom) {
                selectedCategoryIndex = i
                // The whole list is redrawn on every match, even when the index did not change.
                categoryAdapter?.notifyDataSetChanged()
                break
            }
        }
    }


    /**
     * Smooth-scrolls until the chosen section's top meets the top of the scroll view, which then
     * drives updateCategorySelection through the scroll listener.
     */
    private fun scrollToCategory(position: Int) {
        val targetView = binding.llFilterContainer.getChildAt(position)
        binding.scrollView.smoothScrollTo(0, targetView.top)
    }

    override fun initObserver() {
        // The emitted value is split into three option lists. An empty or null list hides its
        // section, and otherwise the view is filled with the current paramsMap selection so
        // earlier choices show as selected.
        viewModel.liveData.observe(this) { (options, deliverModeOptions, shippingEntityOptions) ->
            if (options.isNullOrEmpty()) {
                binding.saleDepFilterView.visibility = View.GONE
            } else {
                val filterKeys = viewModel.paramsMap["depIds"] as? MutableList<Long>
                binding.saleDepFilterView.setData(options.toMutableList(), filterKeys)
            }
            if (deliverModeOptions.isNullOrEmpty()) {
                binding.deliverTypeFilterView.visibility = View.GONE
            } else {
                val filterKeys = viewModel.paramsMap["deliverModes"] as? MutableList<String>
                binding.deliverTypeFilterView.setFilterData(deliverModeOptions.toMutableList(), filterKeys)
            }

            if (shippingEntityOptions.isNullOrEmpty()) {
                binding.orderEntityFilterView.visibility = View.GONE
            } else {
                // Unlike the two calls above, the shipping entity options are passed without being
                // copied into a new mutable list.
                val filterKeys = viewModel.paramsMap["shippingEntityIds"] as? MutableList<Long>
                binding.orderEntityFilterView.setFilterData(shippingEntityOptions, filterKeys)
            }
        }

    }

    private fun updateDeliverDateView() {
        // Deliver dates are passed to the view as stored, while order dates below are trimmed.
        val type = viewModel.paramsMap["deliverDateType"] as? String
        val start = viewModel.paramsMap["deliverStartTime"] as? String
        val end = viewModel.paramsMap["deliverEndTime"] as? String
        binding.deliverDateFilterView.selectFilter(type, start, end)
    }

    private fun updateOrderDateView() {
        val type = viewModel.paramsMap["orderDateType"] as? String
        // Only the text before the first space is passed on, so a stored "a b" becomes "a"; a
        // value with no space passes whole.
        val start = (viewModel.paramsMap["startTime"] as? String)?.split(" ")?.get(0)
        val end = (viewModel.paramsMap["endTime"] as? String)?.split(" ")?.get(0)
        binding.orderDateFilterView.selectFilter(type, start, end)
    }

    private fun updateOrderStatusView() {
        // The stored status codes are handed to the status view so it can mark them as selected.
        val orderStatus = viewModel.paramsMap["orderStatusList"] as? MutableList<Int>
        binding.statusFilterView.setupSelectedStatus(orderStatus)
    }

    private fun updateSaleManView() {
        // Rebuilds the salesman text shown by the dialog callback from the stored beans, so a
        // reopened screen shows the same "department-name" entries.
        val saleMans = viewModel.paramsMap["selectedSaleMans"] as? MutableList<SaleManBean>
        val sb = StringBuilder()
        saleMans?.forEachIndexed { index, saleMan ->
            if (index > 0) sb.append("/")
            sb.append("${saleMan.deptName}-${saleMan.userFullName}")
        }
        binding.tvSaleMan.typeface = if (sb.isNotEmpty()) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.tvSaleMan.text = sb.toString()
    }

    private fun updateStockView() {
        // Same format as the stock dialog callback, rebuilt from the stored beans when the screen
        // opens.
        val stockList = viewModel.paramsMap["selectedStock"] as? MutableList<StockBean>
        val sb = StringBuilder()
        stockList?.forEachIndexed { index, stock ->
            if (index > 0) sb.append("/")
            sb.append("${stock.shippingEntityName}-${stock.name}")
        }
        binding.tvStock.typeface = if (sb.isNotEmpty()) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.tvStock.text = sb.toString()
    }

    private fun updateSkuView() {
        // Same "number+name" format as the SKU dialog callback, so the text looks alike whether it
        // comes from the store or a new pick.
        val skuList = viewModel.paramsMap["selectedSkus"] as? MutableList<SkuBean>
        val sb = StringBuilder()
        skuList?.forEachIndexed { index, skuBean ->
            if (index > 0) sb.append("/")
            sb.append("${skuBean.skuNumber}${skuBean.skuName}")
        }
        binding.tvMaterialName.typeface = if (sb.isNotEmpty()) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.tvMaterialName.text = sb.toString()
    }
}
