package com.common.lib.util

import android.os.SystemClock
import android.view.View

/**
 * 点击监听：距上次生效的点击不足 interval 毫秒的点击被忽略
 */
fun View.throttleClick(interval: Long = 500L, block: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= interval) {
            last = now
            block(it)
        }
    }
}
