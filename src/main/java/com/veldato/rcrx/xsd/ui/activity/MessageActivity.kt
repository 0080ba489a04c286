/*
 * Shows the message center as three swipeable list pages under a tab bar, and keeps an unread
 * count on the tabs in step with the view model. Most user actions and bus events end in
 * MessageIntent.Refresh, whose unreadCount result initObserver writes onto the tabs. A successful
 * read result also reloads every list page. The title bar's right icon opens a bottom sheet that
 * offers read-all and delete-read, and delete-read asks for a second confirmation.
 */
package com.veldato.rcrx.xsd.ui.activity

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.common.lib.adapter.pager.Pager2FragmentStateAdapter
import com.common.lib.base.ui.dialog.SimpleDialog
import com.common.lib.bus.LiveDataBus
import com.common.lib.util.DensityUtil
import com.veldato.base.ui.base.activity.GYBaseVMActivity
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.databinding.ActivityMessageBinding
import com.veldato.rcrx.xsd.ui.dialog.OrderOperateConfirmDialog
import com.veldato.rcrx.xsd.ui.fragment.MessageListFragment
import com.veldato.rcrx.xsd.viewmodel.MessageViewModel
import event.MessageRefreshEvent
import intents.MessageIntent

class MessageActivity : GYBaseVMActivity<ActivityMessageBinding, MessageViewModel>() {

    /**
     * Filled once in initView; refreshFragments casts every element to MessageListFragment, so any
     * other fragment type here would throw ClassCastException.
     */
    private var fragments: List<Fragment>? = null

    override fun initView() {
        fragments = arrayListOf<Fragment>(
            MessageListFragment.newInstance(),
            MessageListFragment.newInstance(0),
            MessageListFragment.newInstance(1)
        )
        // With three pages, a limit of 2 keeps both other pages retained from any selected
        // position.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = Pager2FragmentStateAdapter(this, fragments!!)
        // The labels (all, unread, read) are paired by index with the fragments above, so both
        // lists must keep the same order and length.
        binding.messageTabLayout.attachViewPager(
            binding.viewPager,
            arrayListOf(
                "全部",
                "未读",
                "已读"
            )
        )
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Each page switch refreshes the counts and reloads only the newly selected page's
                // list, not the other two.
                viewModel.handleIntent(MessageIntent.Refresh)
                val fragment = fragments?.get(position)
                if (fragment is MessageListFragment) {
                    fragment.refreshList()
                }
            }
        })
    }

    override fun initObserver() {
        viewModel.unreadCount.observe(this) {
            binding.messageTabLayout.updateTabCount(it, 0)
        }
        viewModel.readResult.observe(this) {
            // Only a true result reloads the count and all three pages; false is ignored.
            if (it) {
                viewModel.handleIntent(MessageIntent.Refresh)
                refreshFragments()
            }
        }
        // A message changed elsewhere, reload the list
        LiveDataBus.getInstance().observe(this, MessageRefreshEvent::class.java){
            viewModel.handleIntent(MessageIntent.Refresh)
        }
    }

    override fun initData() {
        viewModel.handleIntent(MessageIntent.Refresh)
    }

    /**
     * Public entry for the same refresh that initData does; it does not reload the fragment lists.
     */
    fun refreshData(){
        viewModel.handleIntent(MessageIntent.Refresh)
    }

    fun refreshFragments() {
        fragments?.forEach {
            (it as MessageListFragment).refreshList()
        }
    }

    override fun onRightIconClick() {
        super.onRightIconClick()
        showOptionsDialog()
    }

    private fun showDeleteConfirm() {
        OrderOperateConfirmDialog
            .create(true)
            .setTitle("确定要删除吗？")
            .setRightButton {
                // DeleteRead is sent only when the right button is pressed; closing the dialog any
                // other way sends nothing.
                viewModel.handleIntent(MessageIntent.DeleteRead)
                it.dismiss()
            }.show(this)
    }

    override fun getRightIconRes(): Int {
        return R.drawable.dot_option_icon
    }

    fun showOptionsDialog() {
        // The sheet is 186 dp tall, converted to pixels, anchored at the bottom and closed by
        // tapping outside.
        SimpleDialog()
            .setLayoutId(R.layout.dialog_message_operate)
            .setConvertListener { holder, dialog ->
                holder.setOnClickListener(R.id.tv_read_all) {
                    viewModel.handleIntent(MessageIntent.ReadAll)
                    dialog.dismiss()
                }
                holder.setOnClickListener(R.id.tv_cancel) {
                    dialog.dismiss()
                }
                holder.setOnClickListener(R.id.tv_delete_read) {
                    // The options sheet closes once the confirmation is opened, so delete-read
                    // still needs the second confirmation.
                    showDeleteConfirm()
                    dialog.dismiss()
                }
            }
            .setHeight(DensityUtil.dp2px(186))
            .setShowBottom(true)
            .setCancelOutside(true)
            .show(this)
    }

    override fun getTitleText(): String {
        return "消息中心"
    }

    override fun showTitleBar(): Boolean {
        return true
    }

}
