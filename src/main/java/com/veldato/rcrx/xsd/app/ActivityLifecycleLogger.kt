/*
 * Logs every activity lifecycle event under the "ActivityLifecycle" tag and keeps
 * ActivityStackManager in step, adding an activity when it is created and removing it when it is
 * destroyed. A GYBaseActivity other than SplashActivity or GYWebViewActivity may be created before
 * RcrxApp has run its one-time init. In that case the activity is sent on to SplashActivity, which
 * gets the original intent's extras, and then finished. RcrxApp registers this callback in its
 * onCreate.
 */
package com.veldato.rcrx.xsd.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.common.lib.util.LogUtil
import com.veldato.base.ui.base.activity.GYBaseActivity
import com.veldato.base.web.GYWebViewActivity
import com.veldato.rcrx.xsd.ui.activity.SplashActivity
import manager.ActivityStackManager

class ActivityLifecycleLogger : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        LogUtil.log("ActivityLifecycle", "onActivityCreated:${activity::class.java.name}")
        // The activity is added before the redirect check, so an activity that is about to be
        // finished is still tracked until onActivityDestroyed removes it.
        ActivityStackManager.instance.add(activity)
        // 未初始化时进入页面，改为拉起 Splash 触发初始化
        if (!RcrxApp.instance.isInitialized()
            && activity !is SplashActivity
            && activity !is GYWebViewActivity
            && activity is GYBaseActivity<*>
        ) {
            // 跳转至 Splash
            val intent = Intent(activity, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Copies the extras of the interrupted page's intent so that Splash receives the same
            // arguments.
            intent.putExtras(activity.intent)
            activity.startActivity(intent)
            // Finishes this activity and every activity below it in the task with the same
            // affinity.
            activity.finishAffinity()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        LogUtil.log("ActivityLifecycle", "onActivityDestroyed:${activity::class.java.name}")
        ActivityStackManager.instance.remove(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        LogUtil.log("ActivityLifecycle", "onActivityPaused:${activity::class.java.name}")

    }

    override fun onActivityResumed(activity: Activity) {
        LogUtil.log("ActivityLifecycle", "onActivityResumed:${activity::class.java.name}")
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
        LogUtil.log("ActivityLifecycle", "onActivitySaveInstanceState:${activity::class.java.name}")
    }

    override fun onActivityStarted(activity: Activity) {
        LogUtil.log("ActivityLifecycle", "onActivityStarted:${activity::class.java.name}")
    }

    override fun onActivityStopped(activity: Activity) {
        LogUtil.log("ActivityLifecycle", "onActivityStopped:${activity::class.java.name}")
    }
}
