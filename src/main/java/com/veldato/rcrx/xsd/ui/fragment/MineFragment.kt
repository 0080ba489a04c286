package com.veldato.rcrx.xsd.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.lib.bus.LiveDataBus
import com.common.lib.widget.ShapeConstraintLayout
import com.veldato.base.bean.UserInfoBean
import com.veldato.base.ui.base.fragment.GYBaseVMFragment
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.bean.MyDataBean
import com.veldato.rcrx.xsd.databinding.FragmentMineBinding
import com.veldato.rcrx.xsd.ui.activity.AboutUsActivity
import com.veldato.rcrx.xsd.ui.activity.AccountSettingActivity
import com.veldato.rcrx.xsd.ui.activity.HelpCenterActivity
import com.veldato.rcrx.xsd.ui.activity.MessageActivity
import com.veldato.rcrx.xsd.ui.activity.ProfileActivity
import com.veldato.rcrx.xsd.viewmodel.MineViewModel

import kotlinx.coroutines.launch

import intent.StatisticIntent

import util.TextFormatUtil

import event.MessageCountEvent

class MineFragment : GYBaseVMFragment<FragmentMineBinding, MineViewModel>() {

    override fun initView(view: View) {
        binding.tvEditProfile.setOnClickListener {
            requireContext().startActivity(Intent(requireContext(), ProfileActivity::class.java))
        }
        binding.tvUserName.setOnClickListener {
            requireContext().startActivity(Intent(requireContext(), ProfileActivity::class.java))
        }
        binding.ivAvatar.setOnClickListener {
            requireContext().startActivity(Intent(requireContext(), ProfileActivity::class.java))
        }
        setupOptionRecyclerView()
    }

    override fun initObserver() {
        viewModel.myDataLiveData.observe(viewLifecycleOwner) { data: MyDataBean? ->
            binding.tvClockIn.text = TextFormatUtil.formatNumber(data?.clockCount)
            binding.tvOrderCount.text = TextFormatUtil.formatNumber(data?.orderCount)
            binding.tvValue.text = TextFormatUtil.formatText(data?.orderAmount)
        }

        viewModel.userInfoLiveData.observe(viewLifecycleOwner) { info: UserInfoBean? ->
            binding.tvUserName.text = TextFormatUtil.formatText(info?.userFullName)
            Glide.with(this).load(info?.avatar).placeholder(R.color.white)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivAvatar)
        }

        // Show the dot on the message center option while there are unread messages
        LiveDataBus.getInstance().observe(viewLifecycleOwner, MessageCountEvent::class.java) {
            optionAdapter?.let { adapter ->
                val option = adapter.data[0]
                val count = it.count
                option.showDot = count != null && count > 0
                adapter.notifyItemChanged(0)
            }
        }
    }

    override fun initData() {
        super.initData()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.handleIntent(StatisticIntent.Refresh)
            }
        }
    }

    private var optionAdapter: BaseQuickAdapter<MineOption, BaseViewHolder>? = null

    private fun setupOptionRecyclerView() {
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        optionAdapter = object : BaseQuickAdapter<MineOption, BaseViewHolder>(R.layout.item_mine_option) {
            override fun convert(holder: BaseViewHolder, item: MineOption) {
                holder.setText(R.id.tv_option, item.title)
                holder.setImageResource(R.id.iv_icon, item.iconRes)
                (holder.itemView as ShapeConstraintLayout).setSolidColor(item.color)
                holder.setGone(R.id.view_dot, !item.showDot)
            }
        }
        optionAdapter?.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> requireContext().startActivity(Intent(requireContext(), MessageActivity::class.java))
                1 -> requireContext().startActivity(Intent(requireContext(), AccountSettingActivity::class.java))
                2 -> requireContext().startActivity(Intent(requireContext(), HelpCenterActivity::class.java))
                3 -> requireContext().startActivity(Intent(requireContext(), AboutUsActivity::class.java))
            }
        }

        val options = mutableListOf(
            MineOption.MessageCenterOption,
            MineOption.AccountSettingOption,
            MineOption.HelpCenterOption,
            MineOption.AboutUsOption
        )
        optionAdapter?.setList(options)
        binding.recyclerView.adapter = optionAdapter
    }

    sealed class MineOption(
        val title: String,
        val iconRes: Int,
        val color: Int,
        var showDot: Boolean = false
    ) {
        object MessageCenterOption : MineOption("消息中心", R.drawable.mine_message_center, Color.parseColor("#FEFAF2"))
        object AccountSettingOption : MineOption("账号设置", R.drawable.mine_setup, Color.parseColor("#EFF9F7"))
        object HelpCenterOption : MineOption("帮助中心", R.drawable.mine_help, Color.parseColor("#F2F6FE"))
        object AboutUsOption : MineOption("关于我们", R.drawable.mine_about_us, Color.parseColor("#EFF9F7"))
    }
}
