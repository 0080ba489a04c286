/*
 * Shows one message's title and time above two tab pages, message content and related orders, and
 * lets the user delete it. Intent extras supply a title and time at once, while
 * StatisticIntent.Load fetches the detail that later overwrites them through detailLiveData. The
 * refreshListsOnLeave flag is set from the read status or after a delete. On finishing, onStop
 * checks it to decide whether to post a MessageRefreshEvent, which the message list screen
 * observes to refresh its counts.
 */
package com.veldato.rcrx.xsd.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import com.common.lib.adapter.pager.Pager2FragmentStateAdapter
import com.common.lib.bus.LiveDataBus
import com.veldato.base.ui.base.activity.GYBaseVMActivity
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.databinding.ActivityMessageDetailBinding
import com.veldato.rcrx.xsd.ui.dialog.OrderOperateConfirmDialog
import com.veldato.rcrx.xsd.ui.fragment.MessageContentFragment
import com.veldato.rcrx.xsd.ui.fragment.MessageOrderListFragment
import com.veldato.rcrx.xsd.viewmodel.MessageDetailViewModel
import com.veldato.rcrx.xsd.widget.MessageDetailTabView
import com.google.android.material.tabs.TabLayoutMediator
import event.MessageRefreshEvent
import intent.StatisticIntent
import util.ToastUtil
import util.TextFormatUtil.formatText

class MessageDetailActivity : GYBaseVMActivity<ActivityMessageDetailBinding, MessageDetailViewModel>() {

    override fun initData() {
        // A missing id extra becomes -1.
        viewModel.messageId = intent.getLongExtra("id", -1)
        val status = intent.getIntExtra("readStatus", 0)
        // True when readStatus is 0 or absent, so leaving a message opened in that state makes the
        // list screen refresh.
        viewModel.refreshListsOnLeave = status == 0
        viewModel.handleIntent(StatisticIntent.Load)
    }

    private fun initViewPager() {
        val fragments = arrayListOf<Fragment>(
            MessageContentFragment(),
            MessageOrderListFragment()
        )
        // Read by tab position in the mediator below, so it must match the fragment list in length
        // and order.
        val tabTexts = arrayListOf<String>("消息内容", "订单内容")
        binding.viewPager.adapter = Pager2FragmentStateAdapter(this, fragments)
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.customView = MessageDetailTabView(this, tabTexts[position])
        }.attach()
    }

    override fun onRightIconClick() {
        showDeleteConfirm()
    }

    override fun initObserver() {
        viewModel.detailLiveData.observe(this) {
            it?.let {
                binding.tvTitle.text = formatText(it.title)
                binding.tvTime.text = formatText(it.createTime)
            }
        }
        viewModel.deletedLiveData.observe(this) {
            if (it) {
                ToastUtil.show(this, "删除成功")
                // Forces the refresh event even when the message was already read on opening,
                // since finish leads on to onStop.
                viewModel.refreshListsOnLeave = true
                finish()
            }
        }
    }

    override fun getRightIconRes(): Int {
        return R.drawable.delete_icon
    }

    private fun showDeleteConfirm() {
        OrderOperateConfirmDialog
            .create()
            .setTitle("确定要删除吗？")
            .setRightButton {
                // deleteMessage runs only on confirmation, and its success comes back through
                // deletedLiveData.
                viewModel.deleteMessage()
                it.dismiss()
            }.show(this)
    }

    override fun initView() {
        initViewPager()
        val title = intent.getStringExtra("title")
        val createTime = intent.getStringExtra("createTime")
        binding.tvTitle.text = formatText(title)
        binding.tvTime.text =  formatText(createTime)

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the id is replaced; readStatus is not read again, so refreshListsOnLeave keeps its
        // value from the first launch.
        viewModel.messageId = intent?.getLongExtra("id", -1)
        viewModel.handleIntent(StatisticIntent.Load)
    }

    override fun onStop() {
        super.onStop()
        // Let the message list refresh when leaving after a change
        if (isFinishing && viewModel.refreshListsOnLeave){
            LiveDataBus.getInstance().post(MessageRefreshEvent(true))
        }
    }

    override fun getTitleText(): String {
        return "消息详情"
    }

    override fun showTitleBar(): Boolean {
        return true
    }
}
