package com.common.lib.base.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import lifecycle.AppLifecycleListener

/**
 * 应用前后台监听：第一个界面 started 时进入前台，最后一个界面 stopped（非配置变更）时进入后台
 */
object AppLifecycleObserver : Application.ActivityLifecycleCallbacks {

    private val listeners = mutableListOf<AppLifecycleListener>()
    private var startedCount = 0
    private var changingConfigurations = false

    /** 应用启动时调用一次：此时还没有界面与监听者 */
    fun register(application: Application) {
        listeners.clear()
        startedCount = 0
        changingConfigurations = false
        application.registerActivityLifecycleCallbacks(this)
    }

    fun addListener(listener: AppLifecycleListener) {
        listeners.add(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0 && !changingConfigurations) listeners.toList().forEach { it.onForegroundChanged(true) }
        changingConfigurations = false
    }

    override fun onActivityStopped(activity: Activity) {
        changingConfigurations = activity.isChangingConfigurations
        if (--startedCount == 0 && !changingConfigurations) listeners.toList().forEach { it.onForegroundChanged(false) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
