/*
 * Shows two order list pages in a tab pager and lets the user narrow them by delivery date, order
 * status and delivery mode, and change their sort order. Each choice is written into the shared
 * FilterStore parameter map, a header label is updated, and reloadOrderLists then asks every page
 * to reload. initView resets the store before building the pager and wiring the header buttons.
 * Delivery modes arrive asynchronously through the view model's deliverModeList. The full filter
 * screen and the order detail screen report back through activity result launchers, which end in
 * the same reload.
 */
package com.veldato.rcrx.xsd.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.common.lib.adapter.pager.Pager2FragmentStateAdapter
import com.common.lib.util.throttleClick
import com.common.lib.util.DensityUtil
import com.common.lib.util.getStatusBarHeight
import com.veldato.base.ui.base.fragment.GYBaseVMFragment
import com.veldato.rcrx.xsd.databinding.FragmentOrderBinding
import com.veldato.rcrx.xsd.databinding.PopwindowOrderRankBinding
import com.veldato.rcrx.xsd.ui.activity.OrderDetailActivity
import com.veldato.rcrx.xsd.ui.activity.OrderFilterActivity
import com.veldato.rcrx.xsd.ui.dialog.OrderDeliveryDateFilterDialog
import com.veldato.rcrx.xsd.ui.dialog.OrderDeliveryTypeFilterDialog
import com.veldato.rcrx.xsd.ui.dialog.OrderStatusFilterDialog
import com.veldato.rcrx.xsd.viewmodel.OrderViewModel
import com.veldato.rcrx.xsd.widget.OrderTabView
import com.google.android.material.tabs.TabLayoutMediator
import filter.FilterStore
import com.veldato.rcrx.xsd.bean.BasicDataBean

class OrderFragment : GYBaseVMFragment<FragmentOrderBinding, OrderViewModel>() {

    /**
     * Stays null until setupViewPager runs, so a reload before then does nothing.
     */
    private var pages: MutableList<Fragment>? = null

    override fun initView(view: View) {
        // Runs before the pages are created, so the store holds no filter or sort values from an
        // earlier visit when the lists first load.
        FilterStore.reset()
        // Top padding equal to the status bar height keeps the content below the status bar.
        binding.root.setPadding(0, getStatusBarHeight(requireContext()), 0, 0)
        binding.ivRank.setOnClickListener { showSortPopup() }
        binding.ivFilter.setOnClickListener {
            filterLauncher.launch(Intent(requireContext(), OrderFilterActivity::class.java))
        }
        binding.tvDeliveryDate.throttleClick { showDateFilter() }
        binding.tvOrderStatus.throttleClick { showStatusFilter() }
        // Opens no dialog itself: it requests the modes, and the dialog opens when deliverModeList
        // emits. The 2000 ms throttle limits repeated requests.
        binding.tvDeliveryType.throttleClick(2000) { viewModel.loadDeliverModes() }
        setupViewPager()
        binding.ivAdd.setOnClickListener {
            val intent = Intent(requireContext(), OrderDetailActivity::class.java)
            intent.putExtra("type", 1)
            detailLauncher.launch(intent)
        }
    }

    override fun initObserver() {
        // Each emission opens a new delivery type dialog, so every successful load shows one.
        viewModel.deliverModeList.observe(viewLifecycleOwner) { showDeliverTypeDialog(it) }
    }

    private fun reloadOrderLists() {
        // The cast holds because setupViewPager fills pages only with OrderListFragment instances.
        pages?.forEach { (it as OrderListFragment).reloadAfterResult() }
    }

    /**
     * A null or empty title leaves the label unchanged. Any other title marks the label selected
     * unless it equals the default text 发货日期.
     */
    private fun updateDeliverDateText(title: String?) {
        if (title.isNullOrEmpty()) return
        binding.tvDeliveryDate.isSelected = title != "发货日期"
        binding.tvDeliveryDate.text = title
    }

    /**
     * Follows the same rule as updateDeliverDateText, with 发货方式 as the default that clears
     * selection.
     */
    private fun updateDeliverTypeText(title: String?) {
        if (title.isNullOrEmpty()) return
        binding.tvDeliveryType.isSelected = title != "发货方式"
        binding.tvDeliveryType.text = title
    }

    private fun updateOrderStatusText(title: String?) {
        if (title.isNullOrEmpty()) return
        binding.tvOrderStatus.isSelected = title != "订单状态"
        binding.tvOrderStatus.text = title
    }

    private fun setupViewPager() {
        // With only two pages, a limit of 2 keeps the unseen page attached while the other is
        // shown.
        binding.viewPager.offscreenPageLimit = 2
        pages = mutableListOf(
            OrderListFragment.newInstance(1),
            OrderListFragment.newInstance(2)
        )
        // Titles are looked up by tab position, so their order must match the order of pages.
        val titles = arrayListOf("我的订单", "部门订单")
        binding.viewPager.adapter = Pager2FragmentStateAdapter(this, pages!!)
        TabLayoutMediator(binding.tabLayoutMain, binding.viewPager) { tab, position ->
            tab.customView = OrderTabView(requireContext(), titles[position])
        }.attach()
    }

    private fun showDateFilter() {
        // The pager's top is measured inside the root, which is padded by the status bar height,
        // and that height is subtracted again. For example, a top of 300 px with an 80 px status
        // bar gives 220.
        val topY = binding.viewPager.top - getStatusBarHeight(requireContext())
        // The stored values pre-fill the dialog with the current choice.
        val savedType = FilterStore.params()["deliverDateType"] as? String
        val savedFrom = FilterStore.params()["deliverStartTime"] as? String
        val savedTo = FilterStore.params()["deliverEndTime"] as? String
        OrderDeliveryDateFilterDialog.newInstance(topY, savedType, savedFrom, savedTo)
            .setOnDateSelected { type, from, to ->
                binding.tvDeliveryDate.isSelected = type != null
                // A custom range shows both ends joined by a hyphen; any other type shows its own
                // name.
                binding.tvDeliveryDate.text =
                    if (type == "自定义") "$from-$to" else (type ?: "发货日期")
                // A null type clears the label back to 发货日期 and the stored date type.
                FilterStore.params()["deliverDateType"] = type
                // The start date is padded to 00:00:00 and the end date to 23:59:59, so the whole
                // end day is covered. An empty date stores null.
                FilterStore.params()["deliverStartTime"] = if (from.isNullOrEmpty()) null else "$from 00:00:00"
                FilterStore.params()["deliverEndTime"] = if (to.isNullOrEmpty()) null else "$to 23:59:59"
                reloadOrderLists()
            }
            .show(this)
    }

    private fun showDeliverTypeDialog(methods: MutableList<BasicDataBean>) {
        val topY = binding.viewPager.top - getStatusBarHeight(requireContext())
        val dialog = OrderDeliveryTypeFilterDialog.newInstance(topY)
        dialog.setData(
            methods,
            FilterStore.params()["deliverModes"] as? MutableList<String>
        ).setOnFilter { name, modes ->
            binding.tvDeliveryType.text = name
            binding.tvDeliveryType.isSelected = name != "发货方式"
            // An empty selection is stored as null, not as an empty list.
            FilterStore.params()["deliverModes"] = if (modes.isNullOrEmpty()) null else modes
            reloadOrderLists()
        }.show(this)
    }

    private fun showStatusFilter() {
        val topY = binding.viewPager.top - getStatusBarHeight(requireContext())
        OrderStatusFilterDialog.create(topY, FilterStore.params()["orderStatusList"] as? List<Int>)
            .setOnStatusFilterListener { items ->
                if (items.isNullOrEmpty()) {
                    FilterStore.params()["orderStatusList"] = null
                    binding.tvOrderStatus.isSelected = false
                    binding.tvOrderStatus.text = "订单状态"
                } else {
                    binding.tvOrderStatus.isSelected = true
                    // If the first item is 全部, statuses are cleared just as in the empty case, but
                    // the label stays selected and reads 全部.
                    if (items[0].name == "全部") {
                        FilterStore.params()["orderStatusList"] = null
                        binding.tvOrderStatus.isSelected = true
                        binding.tvOrderStatus.text = "全部"
                    } else {
                        val statusList = mutableListOf<Any?>()
                        val label = StringBuilder()
                        // For example, items named A and B with statuses 1 and 3 give the label
                        // A/B and the list [1, 3].
                        items.forEachIndexed { index, item ->
                            if (index > 0) label.append("/")
                            label.append(item.name)
                            statusList.add(item.status)
                        }
                        FilterStore.params()["orderStatusList"] = statusList
                        binding.tvOrderStatus.text = label.toString()
                    }
                }
                reloadOrderLists()
            }.show(this)
    }

    private fun showSortPopup() {
        val popup = PopupWindow(requireContext())
        // A background, outside touch and focus together let a tap outside the popup or the back
        // key dismiss it.
        popup.setBackgroundDrawable(ColorDrawable())
        popup.isOutsideTouchable = true
        popup.isFocusable = true

        val popupBinding = PopwindowOrderRankBinding.inflate(requireActivity().layoutInflater)
        popup.contentView = popupBinding.root

        // The default order removes both keys instead of storing null, so neither key is left in
        // the map.
        popupBinding.tvDefault.setOnClickListener {
            FilterStore.params().remove("prop")
            FilterStore.params().remove("sort")
            popup.dismiss()
            reloadOrderLists()
        }
        popupBinding.tvDeliveryDateUp.setOnClickListener {
            FilterStore.params()["prop"] = "deliver_time"
            FilterStore.params()["sort"] = "asc"
            popup.dismiss()
            reloadOrderLists()
        }
        popupBinding.tvDeliveryDateDown.setOnClickListener {
            FilterStore.params()["prop"] = "deliver_time"
            FilterStore.params()["sort"] = "desc"
            popup.dismiss()
            reloadOrderLists()
        }
        popupBinding.tvCreateTimeUp.setOnClickListener {
            FilterStore.params()["prop"] = "create_time"
            FilterStore.params()["sort"] = "asc"
            popup.dismiss()
            reloadOrderLists()
        }
        popupBinding.tvCreateTimeDown.setOnClickListener {
            FilterStore.params()["prop"] = "create_time"
            FilterStore.params()["sort"] = "desc"
            popup.dismiss()
            reloadOrderLists()
        }

        // Highlights the current order. The else branch covers deliver_time descending and also
        // any other combination.
        val prop = FilterStore.params()["prop"] as? String
        val sort = FilterStore.params()["sort"] as? String
        when {
            prop == null -> popupBinding.tvDefault.isSelected = true
            prop == "create_time" && sort == "asc" -> popupBinding.tvCreateTimeUp.isSelected = true
            prop == "create_time" && sort == "desc" -> popupBinding.tvCreateTimeDown.isSelected = true
            prop == "deliver_time" && sort == "asc" -> popupBinding.tvDeliveryDateUp.isSelected = true
            else -> popupBinding.tvDeliveryDateDown.isSelected = true
        }

        // The size and the offset from the sort icon are given in dp and converted to pixels.
        popup.width = DensityUtil.dp2px(130)
        popup.height = DensityUtil.dp2px(230)
        popup.showAsDropDown(binding.ivRank, DensityUtil.dp2px(-10), DensityUtil.dp2px(15))
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, which the Activity Result API requires before the fragment is created.
     */
    private val filterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Each title is optional, and a missing one leaves its label as it was.
            updateDeliverDateText(result.data?.getStringExtra("deliverDateTitle"))
            updateOrderStatusText(result.data?.getStringExtra("orderStatusTitle"))
            updateDeliverTypeText(result.data?.getStringExtra("deliverTypeTitle"))
            reloadOrderLists()
        }
    }

    /**
     * The lists reload only when the detail screen returns RESULT_OK.
     */
    private val detailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) reloadOrderLists()
    }
}
