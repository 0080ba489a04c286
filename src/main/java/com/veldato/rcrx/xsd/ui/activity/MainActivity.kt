/*
 * Hosts the main screen: a ViewPager2 with three fragments, driven by a TabLayout whose custom tab
 * views come from the MainTab enum. MainViewModel is told about page changes and resumes through
 * MainEvent. It returns a version to show in UpgradeDialog and an unread count for the mine tab's
 * dot. Push notifications arrive as intent extras: initData handles the launch intent and
 * onNewIntent later ones. businessCode chooses between opening a message detail and jumping to the
 * order tab.
 */
package com.veldato.rcrx.xsd.ui.activity

import android.content.Intent
import android.os.Bundle

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2

import com.common.lib.adapter.pager.Pager2FragmentStateAdapter
import com.common.lib.bus.LiveDataBus
import com.veldato.base.ui.base.activity.GYBaseVMActivity
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.bean.PushMessageInfoBean
import com.veldato.rcrx.xsd.bean.VersionInfoBean
import com.veldato.rcrx.xsd.databinding.ActivityMainBinding
import com.veldato.rcrx.xsd.ui.dialog.UpgradeDialog
import com.veldato.rcrx.xsd.ui.fragment.MineFragment
import com.veldato.rcrx.xsd.ui.fragment.OrderFragment
import com.veldato.rcrx.xsd.ui.fragment.StatisticFragment
import com.veldato.rcrx.xsd.viewmodel.MainViewModel
import com.veldato.rcrx.xsd.widget.MainTabView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson

import kotlinx.coroutines.launch

import event.MessageCountEvent

import action.MainEvent

class MainActivity : GYBaseVMActivity<ActivityMainBinding, MainViewModel>() {

    /**
     * position must equal the fragment's index in setupViewPager's list. configureTab indexes
     * values() by tab position, and ORDER and MINE positions address pages and tabs directly.
     */
    enum class MainTab(
        val position: Int,
        val title: String,
        @DrawableRes val iconRes: Int,
        val index: String
    ) {
        ORDER(0, "订单", R.drawable.selector_main_order_tab,"order"),
        STATISTIC(1, "统计", R.drawable.selector_main_statistic_tab,"statistic"),
        MINE(2, "我的", R.drawable.selector_main_mine_tab,"mine");
    }

    /**
     * Assigned in setupViewPager and passed to the adapter with !! right after, where it is
     * non-null.
     */
    private var fragments: List<Fragment>? = null

    override fun immersionBarEnabled(): Boolean = true

    override fun initView() {
        setupViewPager()
    }

    private fun setupViewPager() {
        // Swiping is off, so pages change only through tab taps or setCurrentItem.
        binding.viewPager.isUserInputEnabled = false
        // With three pages, a limit of 2 keeps every page's fragment alive once it is created.
        binding.viewPager.offscreenPageLimit = 2
        fragments = listOf<Fragment>(
            OrderFragment(),
            StatisticFragment(),
            MineFragment(),
        )
        val mainTabs = MainTab.values()

        binding.viewPager.adapter = Pager2FragmentStateAdapter(this, fragments!!)

        // autoRefresh true rebuilds the tabs when the adapter's data changes, and smoothScroll
        // false makes tab taps jump without animation.
        TabLayoutMediator(binding.tabLayoutMain,binding.viewPager,true,false) {tab,tabPosition ->
            configureTab(mainTabs,tab,tabPosition)
        }.attach()

        // 监听页面切换
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Every page change asks the view model to refresh, with the same event sent on
                // each resume.
                viewModel.handleIntent(MainEvent.PageSelected)
            }
        })
    }

    private fun configureTab(
        mainTabs: Array<MainTab>,
        tab: TabLayout.Tab,
        tabPosition: Int
    ) {
        tab.customView = MainTabView(this,mainTabs[tabPosition].title,mainTabs[tabPosition].iconRes)
    }

    /**
     * 处理意图
     */
    private fun handleIntent(intent: Intent?) {
        if (intent!=null){
            //判断推送业务code
            val businessCode = intent.getStringExtra("businessCode")
            // Unknown or missing codes do nothing.
            when(businessCode){
                "1" -> {
                    try {
                        val messageInfo = intent.getStringExtra("extraInfo")
                        // Any failure in reading or converting extraInfo, such as malformed JSON,
                        // lands in the catch, and the detail page is not opened.
                        val messageInfoBean = Gson().fromJson(messageInfo, PushMessageInfoBean::class.java)
                        if (messageInfoBean.messageId!=null){
                            //取推送消息对应的id
                            val intent = Intent(this, MessageDetailActivity::class.java)
                            intent.putExtra("id", messageInfoBean.messageId.toLong())
                            startActivity(intent)
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
                //2：切换到订单页并刷新
                "2" -> {
                    // Jumps without animation, then re-sends Init so the order data reloads.
                    binding.viewPager.setCurrentItem(MainTab.ORDER.position, false)
                    viewModel.handleIntent(MainEvent.Init)
                }
            }
        }
    }

    override fun initObserver() {
        viewModel.versionLiveData.observe(this) {
            showUpgradeDialog(it)
        }
        viewModel.unreadCountLiveData.observe(this) {
            updateMineBadge(it)
        }
    }

    /**
     * 更新“我的”标签的未读标记
     */
    private fun updateMineBadge(unreadCount: Int?) {
        // Looked up by MINE.position, so the enum order must match the tab order.
        val tabView = binding.tabLayoutMain.getTabAt(MainTab.MINE.position)?.customView
        // 如果获取的不是 MainTabView，则不更新标记
        if (tabView is MainTabView) {
            // Example: null or 0 hides the dot, and 3 shows it. The count, null included, is then
            // posted sticky so that subscribers registering later still get the last value.
            tabView.setDotVisible(unreadCount != null && unreadCount > 0)
        }
        // 发送消息更新事件
        LiveDataBus.getInstance().postSticky(MessageCountEvent(unreadCount))
    }

    override fun initData() {
        viewModel.handleIntent(MainEvent.Init)
        // Handles the launch intent after Init, so a code "2" push sends Init a second time.
        handleIntent(intent)
        lifecycleScope.launch {
            // 页面从不可见到可见每次切换的时候拉取接口
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Runs each time the activity reaches RESUMED, including the first time, and is
                // cancelled when it drops below that state.
                viewModel.handleIntent(MainEvent.PageSelected)
            }
        }
    }

    /**
     * super is not called, so nothing is written to the bundle, not even the framework's view and
     * fragment state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // 不保存任何状态
    }

    private fun showUpgradeDialog(data: VersionInfoBean) {
        // 弹出升级窗口
        UpgradeDialog.newInstance(data).show(this@MainActivity)
    }

    /**
     * Push extras reach handleIntent here and, on a cold start, from initData.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        //判断推送业务code处理相应的onNewIntent
        handleIntent(intent)
    }
}
