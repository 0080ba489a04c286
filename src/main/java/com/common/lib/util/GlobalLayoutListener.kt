package com.common.lib.util

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * 软键盘显示/隐藏监听：可见区域比窗口矮出 15% 以上视为键盘显示，状态变化时回调（键盘高度 px）
 */
class GlobalLayoutListener(
    private val rootView: View,
    private val onChange: (keyboardShown: Boolean, keyboardHeight: Int) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    private var shown = false

    override fun onGlobalLayout() {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val windowHeight = rootView.rootView.height
        val keyboardHeight = windowHeight - rect.bottom
        val nowShown = keyboardHeight > windowHeight * 0.15
        if (nowShown != shown) {
            shown = nowShown
            onChange(nowShown, if (nowShown) keyboardHeight else 0)
        }
    }
}
