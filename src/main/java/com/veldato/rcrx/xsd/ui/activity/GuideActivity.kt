/*
 * Shows three full-screen guide images in a ViewPager2, then leaves for the main or login screen.
 * The page-change callback drives the overlay: the first two pages show the skip text and a page
 * indicator, and the last page shows only the start button. Both buttons call enterApp, which
 * records that the guide was seen and finishes this activity.
 */
package com.veldato.rcrx.xsd.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.lib.util.throttleClick
import com.common.lib.util.DensityUtil
import com.common.lib.util.setMargin
import com.common.lib.util.getStatusBarHeight
import com.veldato.base.ui.base.activity.GYBaseActivity
import com.veldato.rcrx.xsd.R
import com.veldato.rcrx.xsd.databinding.ActivityGuideBinding
import storage.SpUtils
import session.UserSession

class GuideActivity : GYBaseActivity<ActivityGuideBinding>() {

    override fun isFullScreen(): Boolean = true

    /**
     * The screen is full screen, so the skip text is placed below the status bar by adding its
     * height plus 15 dp.
     */
    override fun initView() {
        // 适配状态栏
        binding.tvSkip.setMargin(top = getStatusBarHeight(this) + DensityUtil.dp2px(15))

        // 引导页图片列表
        val guideImages = mutableListOf(
            R.drawable.guide_1,
            R.drawable.guide_2,
            R.drawable.guide_3
        )

        // 指示器图片列表
        val guideIndicators = mutableListOf(
            R.drawable.guide_indicator_1,
            R.drawable.guide_indicator_2
        )

        // 监听页面切换
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Pages 0 and 1 index the two-entry indicator list, so position 1 shows
                // guide_indicator_2. Position 2 is the last of the three images, so it hides skip
                // and the indicator and shows start. The literal 2 and the indicator count are
                // both tied to the number of images.
                if (position < 2) {
                    binding.tvSkip.visibility = View.VISIBLE
                    binding.ivIndicator.visibility = View.VISIBLE
                    binding.ivIndicator.setImageResource(guideIndicators[position])
                    binding.tvStart.visibility = View.GONE
                } else {
                    binding.tvSkip.visibility = View.GONE
                    binding.ivIndicator.visibility = View.GONE
                    binding.tvStart.visibility = View.VISIBLE
                }
            }
        })

        // 设置适配器
        binding.viewPager.adapter = object : BaseQuickAdapter<Int, BaseViewHolder>(
            R.layout.item_guide,
            guideImages
        ) {
            // Each item is a drawable resource id from guideImages, and it is set directly on the
            // page's image view.
            override fun convert(holder: BaseViewHolder, item: Int) {
                holder.getView<ImageView>(R.id.iv_guide).setImageResource(item)
            }
        }

        // 跳过按钮点击
        binding.tvSkip.throttleClick { enterApp() }

        // 开始按钮点击
        binding.tvStart.throttleClick { enterApp() }
    }

    /**
     * The has_guided flag is saved before navigating. The target screen is then chosen by login
     * state at the moment of the tap.
     */
    private fun enterApp() {
        // 标记已经看过引导页
        SpUtils.put("has_guided", true)
        
        // 判断是否登录，跳转到主页或登录页
        if (UserSession.getInstance().isLoggedIn()) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
        }
        // Finishing removes the guide from the back stack, so pressing back on the next screen
        // does not return here.
        finish()
    }
}
