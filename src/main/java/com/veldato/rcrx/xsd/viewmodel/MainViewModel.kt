/*
 * Serves the main screen. Init checks for a newer app version and loads the unread message count,
 * while PageSelected reloads only the count. Only the success callbacks write the two LiveData.
 */
package com.veldato.rcrx.xsd.viewmodel

import action.MainEvent
import androidx.lifecycle.MutableLiveData
import api.CommonApi
import api.MessageApi
import com.common.lib.util.RequestBodyUtil
import com.veldato.base.viewmodel.GYBaseViewModel
import com.veldato.rcrx.xsd.app.RcrxApp
import com.veldato.rcrx.xsd.bean.VersionInfoBean
import network.NetworkHolder
import util.AppUtil

class MainViewModel : GYBaseViewModel<MainEvent>() {

    // 有新版本且带下载地址时发出
    val versionLiveData = MutableLiveData<VersionInfoBean>()

    // 未读消息数
    val unreadCountLiveData = MutableLiveData<Int?>()

    override fun handleIntent(intent: MainEvent) {
        when (intent) {
            MainEvent.Init -> {
                checkVersion()
                loadUnreadCount()
            }
            MainEvent.PageSelected -> loadUnreadCount()
        }
    }

    private fun loadUnreadCount() {
        // Error toasts are off, so a failed count load is silent.
        request<Int>(showErrorToast = false) {
            api { NetworkHolder.create(MessageApi::class.java).getUnreadStatistics() }
            onSuccess { unreadCountLiveData.value = it }
        }
    }

    private fun checkVersion() {
        // Without a local version name, no version request is made.
        val current = AppUtil.getVersionName(RcrxApp.instance) ?: return
        request<VersionInfoBean>(showErrorToast = false) {
            api {
                NetworkHolder.create(CommonApi::class.java)
                    .getLatestVersion(RequestBodyUtil.toRequestBody(hashMapOf("versionNumber" to current)))
            }
            onSuccess { data ->
                val latest = data?.versionNumber
                // Emits only when the server reports a non-empty version and download URL, and
                // isNewerVersion(current, latest) holds.
                if (!latest.isNullOrEmpty() && !data.ossUrl.isNullOrEmpty() && AppUtil.isNewerVersion(current, latest)) {
                    versionLiveData.value = data
                }
            }
        }
    }
}
