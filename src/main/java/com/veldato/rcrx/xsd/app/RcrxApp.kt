/*
 * Runs app startup in two stages. onCreate does the work needed on every launch, in this order:
 * storage, activity callbacks, tracker, network, session restore, analytics pre-init and a
 * foreground listener. startInitOnce does the heavier SDK setup (Bugly, storage, X5, push and the
 * load-more view) and is guarded by the initialized flag. ActivityLifecycleLogger reads that flag
 * through instance to decide whether to redirect to SplashActivity. Each time the app returns to
 * the foreground, the push badge is cleared and the user profile is synced if someone is logged
 * in.
 */
package com.veldato.rcrx.xsd.app

import api.CommonApi
import com.common.lib.base.app.AppLifecycleObserver
import com.common.lib.base.app.BaseApp
import com.veldato.rcrx.xsd.push.PushManager
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import config.AppConfig
import interceptor.DefaultInterceptor
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import lifecycle.AppLifecycleListener
import loadmore.registry.LoadMoreViewRegistry
import network.NetworkHolder
import session.UserSession
import storage.StorageManager
import tracker.TrackerHolder
import loadmore.view.DefaultLoadMoreView

class RcrxApp : BaseApp() {

    /**
     * Set to true before the init calls run, so any later startInitOnce call returns at once.
     */
    private var initialized = false

    fun isInitialized() = initialized

    fun initStorage() {
        StorageManager.init(this)
    }

    /**
     * 初始化腾讯 Bugly 崩溃采集。
     */
    fun initCrashReporting() {
        val buglyAppId = AppConfig.buglyAppId
        // 关闭调试模式
        CrashReport.initCrashReport(
            this,
            buglyAppId,
            false
        )
    }

    /**
     * 设置默认的上拉加载更多样式
     */
    fun initLoadMoreView() {
        LoadMoreViewRegistry.loadMoreView = DefaultLoadMoreView()
    }

    /**
     * 使用 AppConfig 中的 baseUrl 初始化网络请求
     */
    fun initNetwork() {
        NetworkHolder.init(baseUrl = AppConfig.baseUrl, DefaultInterceptor())
    }

    /**
     * 初始化推送
     */
    fun initPush() {
        PushManager.getInstance().initPush(this)
    }

    /**
     * 初始化腾讯内核 X5（TBS），提升 WebView 兼容性与性能。
     */
    fun initX5WebView() {
        val settings = HashMap<String, Any>()
        settings["use_speedy_classloader"] = true
        settings["use_dexloader_service"] = true
        QbSdk.initTbsSettings(settings)

        // 允许移动网络下载内核
        QbSdk.setDownloadWithoutWifi(true)

        // Both callbacks are empty, so startup neither waits for nor reports the X5 core result.
        QbSdk.initX5Environment(this, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
                // ignore
            }
            override fun onViewInitFinished(isX5Core: Boolean) {
                // ignore
            }
        })
    }

    /**
     * 初始化入口，只执行一次
     */
    fun startInitOnce() {
        if (!initialized) {
            initialized = true
            // 初始化 Bugly 崩溃采集
            initCrashReporting()
            initStorage()
            // 初始化 X5 内核
            initX5WebView()
            initPush()
            initLoadMoreView()
        }
    }

    /**
     * 友盟统计预初始化，页面采集使用自动模式
     */
    fun initAnalytics() {
        UMConfigure.setLogEnabled(false)
        // Only the pre-initialization step runs here, with the configured app key and a fixed
        // channel string.
        UMConfigure.preInit(this, AppConfig.umengAppKey, "iot.znxjjqr")

        // 自动采集页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    fun registerForegroundListener() {
        AppLifecycleObserver.addListener(object : AppLifecycleListener {
            override fun onForegroundChanged(isForeground: Boolean) {
                if (isForeground) {
                    // Clears the push badge count on each switch to the foreground, before the
                    // profile sync starts.
                    PushAgent.getInstance(this@RcrxApp).setBadgeNum(0)
                    syncIfLoggedIn()
                }
            }
        })
    }


    /**
     * 执行与每次打开 App 都需要的初始化
     */
    override fun onCreate() {
        super.onCreate()
        // Assigned first so that the lifecycle callbacks registered below can read
        // RcrxApp.instance; any read before this line throws, because the property is lateinit.
        instance = this
        // The environment (initNetwork) and the session (restore) are read from storage below.
        initStorage()

        registerActivityLifecycleCallbacks(ActivityLifecycleLogger())
        TrackerHolder.init(this)
        initNetwork()
        // 恢复已保存的登录状态
        UserSession.getInstance().restore()
        initAnalytics()
        // 监听应用从后台切回前台，自动同步资料
        registerForegroundListener()
    }

    companion object {
        /**
         * Holds the single Application object, set in onCreate.
         */
        lateinit var instance: RcrxApp
    }

    /**
     * 已登录时调用接口同步用户资料。
     * 失败时静默处理，避免影响正常业务流程。
     */
    fun syncIfLoggedIn() {
        // 只有已登录才执行资料同步操作
        if (!UserSession.getInstance().isLoggedIn()) return
        // A new MainScope is created on each call and never cancelled, so the request runs on the
        // main dispatcher until it completes or fails, independent of any screen.
        MainScope().launch {
            try {
                // 创建 CommonApi 服务实例，并调用资料同步接口
                NetworkHolder.create(CommonApi::class.java).handleAppUser()
            } catch (e: Exception) {
                // 同步失败时只打印错误日志
                e.printStackTrace()
            }
        }
    }
}
