/*
 * Shows a bottom-sheet list of sales departments and passes the tapped department to a callback
 * set by the caller. newInstance puts the current department into the arguments. initView copies
 * that department into the view model, turns paging off, builds the list, starts observing list
 * state, and then sends a Refresh. The adapter is handed viewModel.items as its data, so the state
 * handlers only notify and switch the empty view between loading, empty and error. There is no
 * search box and no load-more footer.
 */
package com.veldato.rcrx.xsd.ui.dialog

import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.lib.base.ui.dialog.BaseDialog
import com.common.lib.util.DensityUtil
import com.common.lib.widget.HorizontalLineItemDeco
import com.veldato.base.R.color
import com.veldato.base.widget.GYCommonUIStateLayout
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.bean.SaleDepartmentBean
import com.veldato.rcrx.xsd.databinding.DialogItemSelectBinding
import com.veldato.rcrx.xsd.viewmodel.SingleDepSelectDialogViewModel
import uiintent.ListIntent
import uistate.ListState

class SingleDepSelectDialog : BaseDialog<DialogItemSelectBinding>() {
    /**
     * Created lazily and scoped to this dialog, so it is first built in initView.
     */
    private val viewModel: SingleDepSelectDialogViewModel by lazy {
        ViewModelProvider(this).get(SingleDepSelectDialogViewModel::class.java)
    }

    /**
     * Set through setOnSelected, which returns this for chaining. If it is null, a tap only
     * dismisses the dialog.
     */
    private var onSelected: ((SaleDepartmentBean) -> Unit)? = null

    fun setOnSelected(onSelected: (SaleDepartmentBean) -> Unit): SingleDepSelectDialog {
        this.onSelected = onSelected
        return this
    }

    /**
     * Created in setupRecyclerView as the adapter's empty view, and switched by handleViewState.
     */
    private var stateLayout: GYCommonUIStateLayout? = null

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so updates stop once the dialog's view is destroyed.
        viewModel.listState.observe(viewLifecycleOwner) { state ->
            handleViewState(state)
        }
    }

    private var adapter: BaseQuickAdapter<SaleDepartmentBean, BaseViewHolder>? = null
    private fun setupRecyclerView() {
        mDialogBinding.recyclerView.addItemDecoration(
            HorizontalLineItemDeco(
                DensityUtil.dp2px(0.5f),
                ContextCompat.getColor(requireContext(), color.color_F3F3F3)
            )
        )
        mDialogBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = ItemAdapter().apply {
            stateLayout = GYCommonUIStateLayout(requireContext())
            // The !! cannot fail because stateLayout was assigned just above.
            setEmptyView(stateLayout!!)
            setOnItemClickListener { _, _, pos ->
                // only a department other than the current one is reported
                if (viewModel.selectedDepartment?.id != data[pos].id) {
                    onSelected?.invoke(data[pos])
                    // Dismissing happens only after a report, so tapping the department that is
                    // already checked keeps the dialog open.
                    dismiss()
                }
            }
            // Hands viewModel.items to the adapter as its data, so later updates only need a
            // notify call.
            setNewInstance(viewModel.items)
        }
        mDialogBinding.recyclerView.adapter = adapter
    }

    private fun handleViewState(state: ListState) {
        // Paging states such as LoadedMore, LoadedLast and PreviousPage fall into the else branch
        // and are ignored, since this adapter has no load-more footer.
        when (state) {
            ListState.Success -> {
                // A full result redraws every row and scrolls back to the first one.
                adapter?.notifyDataSetChanged()
                mDialogBinding.recyclerView.scrollToPosition(0)
            }

            is ListState.EmptyState -> {
                // Notifying lets the adapter show the empty view with this message if the list is
                // empty.
                stateLayout?.showEmpty(state.message)
                adapter?.notifyDataSetChanged()
            }

            is ListState.ErrorState -> {
                stateLayout?.showError(state.message)
                adapter?.notifyDataSetChanged()
            }

            is ListState.Loading -> {}

            ListState.Refreshing -> {
                // The loading indicator lives in the empty view and replaces any earlier empty or
                // error message.
                stateLayout?.showLoading()
            }

            else -> {}
        }
    }

    override fun initView() {
        // Set before the Refresh below, so the first load already runs without paging.
        viewModel.usePaging=false
        // The key must match "selectedDep" in newInstance. API 33 and above use the typed
        // getParcelable. The result is null when no department was passed.
        viewModel.selectedDepartment =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable("selectedDep", SaleDepartmentBean::class.java)
            } else {
                arguments?.getParcelable("selectedDep")
            }
        mDialogBinding.tvTitle.text = "销售部门"
        mDialogBinding.ivClose.setOnClickListener {
            dismiss()
        }
        // A tap selects and closes the dialog, so the confirm button is hidden.
        mDialogBinding.tvConfirm.visibility = View.GONE
        // The list is built before observing starts, so handlers find the adapter and the
        // stateLayout.
        setupRecyclerView()
        observeViewModel()
        viewModel.handleIntent(ListIntent.Refresh)
    }


    inner class ItemAdapter :
        BaseQuickAdapter<SaleDepartmentBean, BaseViewHolder>(R.layout.item_select) {
        override fun convert(holder: BaseViewHolder, item: SaleDepartmentBean) {
            holder.setText(R.id.tv_item, item.depName)
            // The check icon is visible only on the row whose id matches the selected department's
            // id.
            holder.setGone(R.id.iv_checked, viewModel.selectedDepartment?.id != item.id)
        }
    }

    companion object {
        /**
         * Stores bean, which may be null, under "selectedDep" and shows the dialog from the bottom
         * at 86 percent of the screen height.
         */
        fun newInstance(bean: SaleDepartmentBean?): SingleDepSelectDialog {
            return SingleDepSelectDialog().apply {
                arguments = bundleOf("selectedDep" to bean)
                setShowBottom(true)
                setHeight(DensityUtil.percentOfScreenHeight(86))
            }
        }
    }
}
