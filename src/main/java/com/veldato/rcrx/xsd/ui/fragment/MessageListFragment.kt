/*
 * Lists messages with pull refresh and load more, optionally filtered by a read status that
 * newInstance stores and initData copies to the view model. Each row shows an unread dot, title,
 * content and date. Tapping a row opens MessageDetailActivity with the item's id, read status,
 * title and creation time. The list resets on a MessageRefreshEvent from LiveDataBus, or when
 * refreshList is called after the view exists. A pull refresh on the unfiltered list also asks
 * MessageActivity to refresh.
 */
package com.veldato.rcrx.xsd.ui.fragment

import android.content.Intent
import androidx.core.os.bundleOf
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.lib.bus.LiveDataBus
import com.veldato.base.databinding.FragmentSwipeRefreshBaseListBinding
import com.veldato.base.ui.base.fragment.GYBaseListFragment
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.bean.MessageInfoBean
import com.veldato.rcrx.xsd.ui.activity.MessageActivity
import com.veldato.rcrx.xsd.ui.activity.MessageDetailActivity
import com.veldato.rcrx.xsd.viewmodel.MessageListViewModel
import event.MessageRefreshEvent
import uiintent.ListIntent

class MessageListFragment :
    GYBaseListFragment<FragmentSwipeRefreshBaseListBinding, MessageListViewModel, MessageInfoBean>() {
    companion object {
        fun newInstance(readStatus: Int? = null): MessageListFragment {
            val messageFragment = MessageListFragment()
            messageFragment.arguments = bundleOf(
                "readStatus" to readStatus
            )
            return messageFragment
        }
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun emptyImageRes(): Int? {
        return R.drawable.message_empty_image
    }

    override fun initData() {
        super.initData()
        // -1 means the argument held no read status
        val readStatus = arguments?.getInt("readStatus", -1)
        if (readStatus == null || readStatus != -1) {
            viewModel.readStatus = readStatus
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_message
    }

    override fun initAdapter(baseQuickAdapter: BaseQuickAdapter<MessageInfoBean, BaseViewHolder>) {
        baseQuickAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(requireContext(), MessageDetailActivity::class.java)
            (adapter.data[position] as MessageInfoBean).apply {
                intent.putExtra("id", id)
                intent.putExtra("readStatus", readStatus)
                intent.putExtra("title", title)
                intent.putExtra("createTime", createTime)
            }
            requireContext().startActivity(intent)
        }
    }

    override fun isPullRefreshEnabled(): Boolean {
        return true
    }

    override fun bindItem(holder: BaseViewHolder, item: MessageInfoBean) {
        // Only readStatus 1 hides the unread dot; any other value, including null, shows it.
        holder.setGone(R.id.unread_dot_view, item.readStatus == 1)
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_content, item.content)
        holder.setText(R.id.tv_date, item.createTime)
    }

    fun refreshList() {
        // Calls made before the view exists are ignored rather than touching an uninitialised view
        // model.
        if (isViewCreated()) {
            viewModel.handleIntent(ListIntent.Reset)
        }
    }

    override fun onListRefresh() {
        // Only the unfiltered list, with a null readStatus, refreshes the host. The cast requires
        // the host activity to be MessageActivity.
        if (viewModel.readStatus == null) {
            (requireActivity() as MessageActivity).refreshData()
        }
    }

    override fun initObserver() {
        LiveDataBus.getInstance().observe(viewLifecycleOwner, MessageRefreshEvent::class.java) {
            viewModel.handleIntent(ListIntent.Reset)
        }
    }
}
