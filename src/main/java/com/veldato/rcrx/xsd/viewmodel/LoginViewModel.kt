/*
 * Handles sign-in by phone number and SMS code. sendCode records the number in sentPhone and
 * reports through codeSent whether the code request succeeded. login posts the phone and code as a
 * request body and counts only a result with a non-empty token as success. It then sets
 * loginSuccess, saves the result in the user session and starts two follow-up requests: the
 * device-token upload and the common API app-user call. The loading indicator is shown before
 * login and hidden in onComplete.
 */
package com.veldato.rcrx.xsd.viewmodel

import androidx.lifecycle.MutableLiveData
import api.CommonApi
import api.UserApi
import com.common.lib.livedata.SingleLiveData
import com.common.lib.util.RequestBodyUtil
import com.veldato.base.bean.UserInfoBean
import com.veldato.base.viewmodel.GYBaseViewModel
import com.veldato.rcrx.xsd.app.RcrxApp
import intent.StatisticIntent
import session.UserSession
import network.NetworkHolder
import util.AppUtil

class LoginViewModel : GYBaseViewModel<StatisticIntent>() {

    /**
     * Created on first use, so login, sendCode and the token upload all share one UserApi
     * instance.
     */
    private val apiService by lazy { NetworkHolder.create(UserApi::class.java) }

    // 登录成功状态
    val loginSuccess = MutableLiveData<Boolean>()

    // 验证码发送结果 (true: 发送成功, false: 发送失败)
    val codeSent = SingleLiveData<Boolean>()

    // 验证码发往的手机号
    var sentPhone: String? = null

    /**
     * 登录核心逻辑
     */
    fun login(phone: String, verifyCode: String) {
        // 开启 Loading
        showLoading(true, "登录中...")
        request {
            api {
                val map = hashMapOf("phone" to phone, "code" to verifyCode)
                val body = RequestBodyUtil.toRequestBody(map)
                apiService.smsLogin(body)
            }

            // A null result or an empty token leaves loginSuccess unchanged and starts no
            // follow-up requests.
            onSuccess { loginResult ->
                if (loginResult != null && !loginResult.token.isNullOrEmpty()) {
                    // 通知 UI：登录成功
                    loginSuccess.value = true

                    // 保存用户信息
                    UserSession.getInstance().setUserInfo(loginResult)

                    // 上传推送 Token
                    uploadDeviceToken(loginResult)

                    fetchInitData()
                }
            }

            onComplete {
                // 关闭 Loading
                showLoading(false)
            }
        }
    }

    private fun uploadDeviceToken(userInfo: UserInfoBean) {
        val token = UserSession.getInstance().getDeviceToken()
        // With no stored device token there is nothing to register, so no request is sent.
        if (token.isNullOrEmpty()) return
        request {
            api {
                val map = hashMapOf(
                    "deviceToken" to token,
                    "versionNumber" to AppUtil.getVersionName(RcrxApp.instance),
                    "userName" to userInfo.userName,
                    "clientType" to 2
                )
                apiService.setUmengToken(RequestBodyUtil.toRequestBody(map))
            }
        }
    }

    private fun fetchInitData() {
        // 调用 CommonApi 接口
        request {
            api {
                // Nothing here reads the response; only the call is made.
                NetworkHolder.create(CommonApi::class.java).handleAppUser()
            }
        }
    }

    /**
     * 获取验证码逻辑
     */
    fun sendCode(phone: String) { // 接收 phone 用于请求
        // Set before the request, so it keeps the number even when sending fails.
        sentPhone = phone
        request {
            api {
                apiService.getSmsVerificationCode(phone) // 发送时只需要手机号
            }

            // 成功时发送状态
            onSuccess {
                codeSent.value = true
            }

            // 失败时发送状态
            onError { _, _, _ ->
                codeSent.value = false
            }
        }
    }
}
