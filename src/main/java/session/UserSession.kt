/*
 * Process-wide singleton that holds the signed-in user and the push token in memory and mirrors
 * them into StorageManager.prefs, the user as Gson JSON and the token as a string. restore reads
 * both back, so StorageManager.init must have run before it.
 */
package session

import com.google.gson.Gson
import com.veldato.base.bean.UserInfoBean
import storage.StorageManager

/**
 * The signed-in user, kept in the app's storage. The push device token is kept apart and survives
 * [clear].
 */
class UserSession {

    private var user: UserInfoBean? = null
    private var pushToken: String? = null

    /** Loads what an earlier run stored. */
    fun restore() {
        val prefs = StorageManager.prefs
        // A missing key leaves user null, so the app starts signed out.
        user = prefs.getString(KEY_USER, null)?.let { Gson().fromJson(it, UserInfoBean::class.java) }
        pushToken = prefs.getString(KEY_DEVICE_TOKEN, null)
    }

    /**
     * Signed in means the stored user carries a non-empty token.
     */
    fun isLoggedIn(): Boolean = !getToken().isNullOrEmpty()

    fun getToken(): String? = user?.token

    fun getUserInfo(): UserInfoBean? = user

    fun setUserInfo(userInfo: UserInfoBean) {
        user = userInfo
        StorageManager.prefs.edit().putString(KEY_USER, Gson().toJson(userInfo)).apply()
    }

    fun clear() {
        user = null
        // commit writes synchronously, where the setters use apply. Only the user key is removed,
        // so the device token stays stored.
        StorageManager.prefs.edit().remove(KEY_USER).commit()
    }

    fun getDeviceToken(): String? = pushToken

    fun setDeviceToken(deviceToken: String) {
        pushToken = deviceToken
        StorageManager.prefs.edit().putString(KEY_DEVICE_TOKEN, deviceToken).apply()
    }

    companion object {
        private const val KEY_USER = "user_info"
        private const val KEY_DEVICE_TOKEN = "device_token"
        private val session = UserSession()

        fun getInstance(): UserSession = session
    }
}
