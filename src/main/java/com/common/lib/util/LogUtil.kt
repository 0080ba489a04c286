package com.common.lib.util

import android.util.Log

object LogUtil {

    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
