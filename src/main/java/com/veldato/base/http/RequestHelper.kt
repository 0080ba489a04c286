/*
 * Runs a suspending API call on the main dispatcher inside a caller-supplied scope and routes its
 * outcome to optional callbacks. A thrown exception goes through handleException and a non-200
 * response through handleResponseError. Either path may show a toast and passes a code, message
 * and description triple to the error callback. Auth-expiry codes also trigger
 * logoutAndNavigateToLogin, which clears the session and opens the login route.
 */
package com.veldato.base.http

import android.app.Activity
import api.UserApi
import com.alibaba.android.arouter.launcher.ARouter
import com.common.lib.base.app.BaseApp
import com.common.lib.util.ArrayUtils
import com.veldato.base.bean.ResponseBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import manager.ActivityStackManager
import network.NetworkHolder
import session.UserSession
import util.ToastUtil

abstract class RequestHelper {

    companion object {

        /**
         * 启动请求 可以绑定生命周期，防止当生命周期结束后，还进行UI相关操作
         */
        fun <T : Any?> launchRequest(
            coroutineScope: CoroutineScope,
            request: suspend () -> ResponseBean<T>,
            success: ((T?) -> Unit)? = null,
            error: ((code: Int, msg: String?, desc: String?) -> Unit)? = null,
            complete: (() -> Unit)? = null,
            showErrorToast: Boolean = true
        ): Job = coroutineScope.launch(Dispatchers.Main.immediate) {
            // complete 在处理结果之前回调
            val responseBean = try {
                // If this throws, the catch block's error callback runs before finally's complete.
                // On a normal return, complete runs before success or error.
                request()
            } catch (e: Exception) {
                e.printStackTrace()
                // A null result means cancellation, so the error callback is skipped entirely.
                handleException(e, showErrorToast)?.let {
                    error?.invoke(it.first, it.second, it.third)
                }
                return@launch
            } finally {
                complete?.invoke()
            }
            // Only code 200 counts as success. The data may still be null and is passed on as it
            // is.
            if (responseBean.code == 200) {
                success?.invoke(responseBean.data)
            } else {
                handleResponseError(responseBean, showErrorToast).let {
                    error?.invoke(it.first, it.second, it.third)
                }
            }
        }

        fun handleException(e: Exception, showErrorToast: Boolean = true): Triple<Int, String, String>? {
            // 处理取消异常，子协程取消时避免进行UI相关操作
            if (e is CancellationException) {
                return null
            }
            // 请求方法异常处理
            if (!ArrayUtils.isNetworkAvailable(BaseApp.getInstance())) {
                // 网络不可用时，显示特定提示
                if (showErrorToast) {
                    ToastUtil.show("网络开小差了，请重试~")
                }
                // Both branches report code -1, with the same text as message and description, so
                // callers cannot tell them apart by code.
                return Triple(-1, "网络开小差了，请重试~", "网络开小差了，请重试~")
            } else {
                // 网络可用但请求失败时，显示另一提示
                if (showErrorToast) {
                    ToastUtil.show("服务器开小差了，请稍后再试~")
                }
                return Triple(-1, "服务器开小差了，请稍后再试~", "服务器开小差了，请稍后再试~")
            }
        }

        // 处理带有错误信息的响应
        fun handleResponseError(response: ResponseBean<*>, showErrorToast: Boolean = true): Triple<Int, String?, String> {
            // 当非成功代码时，显示toast（如果response中有toast消息）
            if (showErrorToast && !response.toast.isNullOrEmpty()) {
                ToastUtil.show(response.toast)
            }
            // The toast text becomes the message and may be null. The description depends only on
            // whether the code means expired auth.
            return if (isAuthExpired(response.code)) {
                // 如果登录信息失效，则进行重新登录处理
                logoutAndNavigateToLogin()
                Triple(response.code, response.toast, "登录信息已失效，请重新登录~")
            } else {
                // Any other non-200 code, for example 500, gets the generic reload description and
                // no logout.
                Triple(response.code, response.toast, "页面加载失败，请重试~")
            }
        }

        // 检查登录状态是否失效
        fun isAuthExpired(code: Int): Boolean {
            return code == 401 || code == 520 || code == 522
        }

        // 处理登出并导航到登录界面
        fun logoutAndNavigateToLogin() {
            // 退出登录
            val username = UserSession.getInstance().getUserInfo()?.userName
            // The username is read first, so the logout call below still has it after this field
            // is nulled.
            UserSession.getInstance().getUserInfo()?.userName = null

            // MainScope is not tied to any lifecycle, so the server logout and session clear
            // outlive the caller. Logout failures are only printed, and clear runs either way.
            MainScope().launch {
                if (!username.isNullOrEmpty()) {
                    try {
                        NetworkHolder.create(UserApi::class.java).logout(username)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                UserSession.getInstance().clear()
            }
            // 找到当前Activity
            val topActivity: Activity? = ActivityStackManager.instance.getTopActivity()
            ARouter.getInstance().build("/app/login").navigation()
            // The top activity was captured before navigating, so finishAffinity closes it and the
            // activities below it with the same affinity, but not the login screen being started.
            topActivity?.finishAffinity()
        }
    }
}
