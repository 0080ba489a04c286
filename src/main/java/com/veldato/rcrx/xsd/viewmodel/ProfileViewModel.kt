/*
 * Fetches and updates the current user's profile, routing each ProfileIntent to fetchUserInfo or
 * updateProfile. fetchUserInfo publishes the result to userInfo and to the shared UserSession, and
 * caches birthday and sex in mutable fields. updateProfile sends those cached fields along with
 * the given name. Unless fetchUserInfo has succeeded or a caller has set birthday and sex, that
 * request carries nulls for both.
 */
package com.veldato.rcrx.xsd.viewmodel

import androidx.lifecycle.MutableLiveData
import api.UserApi
import com.common.lib.util.RequestBodyUtil
import com.veldato.base.bean.UserInfoBean
import com.veldato.base.viewmodel.GYBaseViewModel
import network.NetworkHolder
import profile.ProfileIntent
import session.UserSession

class ProfileViewModel: GYBaseViewModel<ProfileIntent>() {
    private val api by lazy { NetworkHolder.create(UserApi::class.java) }

    val userInfo = MutableLiveData<UserInfoBean>()

    var profileUpdated = MutableLiveData<Boolean>()

    /**
     * These hold the last fetched values or whatever a caller assigned. updateProfile sends them
     * unchanged, and both are null until set.
     */
    var birthday: String?= null
    var sex: Int? = null

    override fun handleIntent(intent: ProfileIntent) {
        when (intent) {
            ProfileIntent.FetchProfile -> {
                fetchUserInfo()
            }
            is ProfileIntent.UpdateProfile -> {
                updateProfile(intent.userFullName)
            }
        }
    }



    fun fetchUserInfo() {
        // onComplete turns this off again below, while updateProfile shows no loading state at
        // all.
        showLoading(true)
        request {
            api {
                api.getUserDetail()
            }
            onSuccess {
                if (it != null) {
                    userInfo.value = it
                    // Also stores the result in the shared UserSession, not just this
                    // view model's LiveData.
                    UserSession.getInstance().setUserInfo(it)
                    birthday = it.birthday
                    sex = it.sex
                }
            }
            onComplete {
                showLoading(false)
            }
        }

    }

    fun updateProfile(userFullName : String?) {
        request {
            api {
                val map = HashMap<String, Any?>()
                map["userFullName"] = userFullName
                map["sex"] = sex
                map["birthday"] = birthday
                val requestBody = RequestBodyUtil.toRequestBody(map)
                api.updateUserInfo(requestBody)
            }
            onSuccess {
                // Only true is ever posted here. A failed update leaves profileUpdated untouched,
                // and neither userInfo nor UserSession is refreshed with the new name.
                profileUpdated.value = true
            }
        }
    }
}
