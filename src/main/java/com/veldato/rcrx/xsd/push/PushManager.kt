/*
 * Sets up Umeng push through a single shared instance. initPush configures the SDK and push agent
 * on an IO coroutine, installs the message and click handlers, and then registers the device. When
 * registration succeeds, the device token is saved into the user session, uploaded to the server
 * if a user is logged in, and posted on the event bus. Each shown notification raises the app
 * badge by one and each dismissal lowers it by one. A click opens its target only while a user is
 * logged in.
 */
package com.veldato.rcrx.xsd.push

import android.app.Application
import android.content.Context
import api.UserApi
import com.common.lib.bus.LiveDataBus
import com.common.lib.util.LogUtil
import com.common.lib.util.RequestBodyUtil
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.MsgConstant
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.entity.UMessage
import config.UPushConfig
import event.DeviceTokenEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import network.NetworkHolder
import session.UserSession
import util.AppUtil

class PushManager private constructor() {

    companion object {
        fun getInstance(): PushManager {
            return SingletonHolder.instance
        }
    }

    /**
     * The nested object holds the only instance, and the JVM creates it on first access from
     * getInstance, so creation is lazy and happens once.
     */
    private object SingletonHolder {
        val instance = PushManager()
    }

    fun initPush(app: Application) {
         // All setup runs on the IO dispatcher, so initPush returns at once, before any step below
         // has finished. Callers cannot assume the handlers or the device token exist yet when it
         // returns.
         MainScope().launch(Dispatchers.IO) {
             UMConfigure.init(
                 app,
                 UPushConfig.getAppKey(),
                 "iot.znsfjc",
                 UMConfigure.DEVICE_TYPE_PHONE,
                 UPushConfig.getMessageSecret()
             )
             val mPushAgent = PushAgent.getInstance(app)
             mPushAgent.onAppStart()
             mPushAgent.notificationOnForeground = true
             mPushAgent.notificationPlaySound = MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE
             mPushAgent.notificationPlayLights = MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE
             mPushAgent.notificationPlayVibrate = MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE
             mPushAgent.displayNotificationNumber = 0
             mPushAgent.setNoDisturbMode(0, 0, 0, 0)
             mPushAgent.isPushCheck = false

             // Both handlers are set on the agent before register is called, so they are in place
             // for messages that arrive after registration.
             registerMessageHandler(app = app)
             registerClickHandler(app = app)

             mPushAgent.register(object : UPushRegisterCallback {
                 override fun onFailure(errCode: String, errDesc: String) {
                     LogUtil.log("UPush:deviceTokenFail", "code:$errCode, errDesc:$errDesc")
                 }

                 // The token is written to UserSession before the event is posted, so an observer
                 // of DeviceTokenEvent can already read it from the session; the upload itself
                 // still runs later in its own coroutine.
                 override fun onSuccess(deviceToken: String) {
                     LogUtil.log("UPush:deviceTokenSuccess", deviceToken)
                     storeDeviceToken(app, deviceToken)
                     LiveDataBus.getInstance().postSticky(DeviceTokenEvent(deviceToken))
                 }
             })
         }
    }

    /**
     * 自定义通知栏消息处理Handler
     */
    private fun registerMessageHandler(app: Application) {
        PushAgent.getInstance(app).messageHandler = object : UmengMessageHandler() {
            override fun dealWithCustomMessage(context: Context?, msg: UMessage?) {
                LogUtil.log("UPush:dealWithCustomMessage", msg.toString())
                super.dealWithCustomMessage(context, msg)
            }

            override fun dealWithNotificationMessage(context: Context?, msg: UMessage?) {
                LogUtil.log("UPush:dealWithNotificationMessage", msg.toString())
                PushAgent.getInstance(app).setNotificationChannelName("消息通知")
                // Every notification shown adds one to the badge, and dismissNotification below
                // takes one off, so the two stay paired.
                PushAgent.getInstance(context).changeBadgeNum(1)
                super.dealWithNotificationMessage(context, msg)
            }
        }
    }

    /**
     * 消息通知点击响应
     */
    private fun registerClickHandler(app: Application) {
        PushAgent.getInstance(app).notificationClickHandler = object : UmengNotificationClickHandler() {
            override fun dismissNotification(context: Context?, msg: UMessage?) {
                super.dismissNotification(context, msg)
                PushAgent.getInstance(app).changeBadgeNum(-1)
            }

            // With nobody logged in, the click returns here, and the base class never launches its
            // activity.
            override fun openActivity(context: Context?, msg: UMessage?) {
                //userSession里面是否是登录中
                if (!UserSession.getInstance().isLoggedIn()) return
                super.openActivity(context, msg)
            }
        }
    }

    /**
     * 存储deviceToken
     */
    private fun storeDeviceToken(app: Application, deviceToken: String) {
        UserSession.getInstance().setDeviceToken(deviceToken)
        // The token is kept in the session even when logged out, but it is sent to the server only
        // while a user is logged in.
        if (!UserSession.getInstance().isLoggedIn()) return
        MainScope().launch {
            val params = hashMapOf<String, Any?>(
                "deviceToken" to deviceToken,
                "versionNumber" to AppUtil.getVersionName(app),
                "clientType" to 2
            )
            // A failed upload is only printed; nothing here retries it.
            try {
                NetworkHolder.create(UserApi::class.java).setUmengToken(RequestBodyUtil.toRequestBody(params))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
