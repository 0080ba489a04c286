package com.veldato.rcrx.xsd.ui.activity

import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.lib.util.getStatusBarHeight
import com.veldato.base.ui.base.activity.GYBaseListActivity
import com.veldato.base.web.GYWebViewActivity
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.bean.FAQItemBean
import com.veldato.rcrx.xsd.databinding.ActivityHelpBinding
import com.veldato.rcrx.xsd.viewmodel.HelpCenterViewModel
import loadmore.view.DefaultLoadMoreView
import uiintent.ListIntent
import session.UserSession

/**
 * 帮助中心页面
 * 展示FAQ列表
 */
class HelpCenterActivity : GYBaseListActivity<ActivityHelpBinding, HelpCenterViewModel, FAQItemBean>() {

    override fun initData() {
        viewModel.handleIntent(ListIntent.Refresh)
    }

    override fun getItemLayoutId(): Int = R.layout.item_faq

    override fun isPullRefreshEnabled(): Boolean = true

    override fun isLoadMoreEnabled(): Boolean = true

    override fun initAdapter(baseQuickAdapter: BaseQuickAdapter<FAQItemBean, BaseViewHolder>) {
        super.initAdapter(baseQuickAdapter)

        baseQuickAdapter.setOnItemClickListener { _, _, position ->
            val item = baseQuickAdapter.data[position]

            val token = UserSession.getInstance().getToken()
            val intent = Intent(this, GYWebViewActivity::class.java).apply {
                putExtra("title", "问题详情")
                // The detail page gets the item id as a query parameter and the current login
                // token as a request header. The token is read at click time, not at list load.
                putExtra("url", "https://app.example/rcrx/prd/faq/detail.html?id=${item.id}")
                putExtra("token", token)
            }
            startActivity(intent)
        }
    }

    override fun bindItem(holder: BaseViewHolder, item: FAQItemBean) {
        holder.setText(R.id.tv_title, item.name)
    }

    override fun isFullScreen(): Boolean = true
    
    override fun initView() {
        super.initView()

        // The page is full screen, so the container is padded by the status bar height to keep
        // content below it.
        binding.llContainer.setPadding(0, getStatusBarHeight(this), 0, 0)
        // This runs after super.initView(). listAdapter is nullable, so the footer view is set
        // only when an adapter already exists.
        listAdapter?.loadMoreModule?.loadMoreView = DefaultLoadMoreView()

    }
    
    override fun getTitleText(): String = "帮助中心"
    
    override fun isBackEnabled(): Boolean = true
    
}
