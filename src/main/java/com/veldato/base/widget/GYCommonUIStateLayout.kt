/*
 * A FrameLayout holding a centred vertical column of spinner, image and message. The private show
 * method sets all three, plus the error and loading flags, in one place. showLoading, showEmpty
 * and showError each choose which of the three parts appear.
 */
package com.veldato.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.veldato.base.R

/**
 * 页面状态布局：加载中、空数据、错误（点击重试，回调 [onRetry]）
 */
open class GYCommonUIStateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    protected val content = LinearLayout(context)
    private val progressBar = ProgressBar(context)
    private val imageView = ImageView(context)
    val messageView = TextView(context)
    var isError = false
        private set
    /**
     * Starts true to match the showLoading call at the end of init.
     */
    var isLoading = true
        private set

    /** 空数据时的图片，null 不显示 */
    var emptyImageRes: Int? = null

    /** 错误状态点击时回调 */
    var onRetry: (() -> Unit)? = null

    init {
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER
        messageView.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
        messageView.textSize = 14f
        messageView.gravity = Gravity.CENTER
        content.addView(progressBar)
        content.addView(imageView)
        content.addView(messageView)
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The whole layout is the tap target, but a tap only retries while the error state is
        // showing.
        setOnClickListener { if (isError) onRetry?.invoke() }
        showLoading()
    }

    fun showLoading() = show(loading = true, text = null, image = null, error = false)

    /**
     * emptyImageRes is read when this is called, so set it beforehand. A null message falls back
     * to a fixed default text.
     */
    fun showEmpty(message: String? = null) = show(false, message ?: "暂无数据", emptyImageRes, false)

    /**
     * A fixed retry hint is always appended, after a default text when message is null.
     */
    fun showError(message: String?) = show(false, (message ?: "加载失败") + "，点击重试", null, true)

    private fun show(loading: Boolean, text: String?, image: Int?, error: Boolean) {
        isError = error
        isLoading = loading
        progressBar.isVisible = loading
        // A null image hides the ImageView and leaves its previous drawable in place.
        imageView.isVisible = image != null
        image?.let { imageView.setImageResource(it) }
        // Loading passes null text, which hides the message.
        messageView.isVisible = text != null
        messageView.text = text
    }
}
