/*
 * Fetches the user's own data and the user's details through two separate requests, and publishes
 * each result into its own LiveData, or null when that request fails. A Load or Refresh intent
 * starts both requests, and the fetched user details are also stored in UserSession.
 */
package com.veldato.rcrx.xsd.viewmodel

import androidx.lifecycle.MutableLiveData
import com.veldato.base.bean.UserInfoBean
import com.veldato.base.viewmodel.GYBaseViewModel
import com.veldato.rcrx.xsd.bean.MyDataBean
import intent.StatisticIntent
import network.NetworkHolder
import session.UserSession
import api.UserApi

class MineViewModel : GYBaseViewModel<StatisticIntent>() {

    /**
     * The API service is created on first use, not when the view model is built.
     */
    private val apiService by lazy { NetworkHolder.create(UserApi::class.java) }

    val myDataLiveData = MutableLiveData<MyDataBean?>()
    val userInfoLiveData = MutableLiveData<UserInfoBean?>()

    override fun handleIntent(intent: StatisticIntent) {
        when (intent) {
            // Any other StatisticIntent is ignored.
            StatisticIntent.Load, StatisticIntent.Refresh -> {
                // 刷新数据
                loadData()
            }
            else -> {}
        }
    }

    fun requestMyData() {
        request<MyDataBean> {
            api {
                apiService.getMyData()
            }
            onSuccess {
                myDataLiveData.value = it
            }
            // On error the previous value is replaced with null, so observers cannot keep showing
            // old data as current.
            onError { _, _, _ ->
                myDataLiveData.value = null
            }
        }
    }

    fun requestUserInfo() {
        request<UserInfoBean> {
            api {
                apiService.getUserDetail()
            }
            onSuccess {
                // The session is updated only for a non-null body, but a null body is still posted
                // to userInfoLiveData.
                it?.let { user ->
                    UserSession.getInstance().setUserInfo(user)
                }
                userInfoLiveData.value = it
            }
            onError { _, _, _ ->
                userInfoLiveData.value = null
            }
        }
    }

    fun loadData() {
        // Each request writes only its own LiveData, so neither depends on the other's result.
        requestMyData()
        requestUserInfo()
    }

}
