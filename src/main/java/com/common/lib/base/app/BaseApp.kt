package com.common.lib.base.app

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 基础Application：保存实例，注册前后台监听
 */
open class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        ARouter.init(this)
        AppLifecycleObserver.register(this)
    }

    companion object {
        private lateinit var instance: BaseApp

        @JvmStatic
        fun getInstance(): BaseApp = instance
    }
}
