// Stand-in of the push SDK's agent (com.umeng.message, not served here): members the app calls, no
// network. register hands the callback a device token made once per process; the handlers set here take
// the messages delivered to the app; the badge number is kept.
package com.umeng.message;

import android.content.Context;
import com.umeng.message.api.UPushRegisterCallback;
import java.util.UUID;

public final class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    private final String deviceToken = UUID.randomUUID().toString().replace("-", "");
    private boolean notificationOnForeground = true;
    private int notificationPlaySound;
    private int notificationPlayLights;
    private int notificationPlayVibrate;
    private int displayNotificationNumber;
    private boolean pushCheck = true;
    private String notificationChannelName = "Default";
    private int badgeNum;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    /**
     * Calls onSuccess at once, on the caller's thread and before register returns, and never calls
     * onFailure; the real SDK registers with its servers and answers later, with onFailure when
     * that fails.
     */
    public void register(UPushRegisterCallback callback) {
        callback.onSuccess(deviceToken);
    }

    /**
     * Ignored here, so no quiet hours are kept, unlike the real SDK, which holds notifications
     * back in this window.
     */
    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
    }

    public boolean getNotificationOnForeground() { return notificationOnForeground; }
    public void setNotificationOnForeground(boolean value) { notificationOnForeground = value; }
    public int getNotificationPlaySound() { return notificationPlaySound; }
    public void setNotificationPlaySound(int value) { notificationPlaySound = value; }
    public int getNotificationPlayLights() { return notificationPlayLights; }
    public void setNotificationPlayLights(int value) { notificationPlayLights = value; }
    public int getNotificationPlayVibrate() { return notificationPlayVibrate; }
    public void setNotificationPlayVibrate(int value) { notificationPlayVibrate = value; }
    public int getDisplayNotificationNumber() { return displayNotificationNumber; }
    public void setDisplayNotificationNumber(int value) { displayNotificationNumber = value; }
    public boolean isPushCheck() { return pushCheck; }
    public void setPushCheck(boolean value) { pushCheck = value; }
    public String getNotificationChannelName() { return notificationChannelName; }
    public void setNotificationChannelName(String value) { notificationChannelName = value; }
    public UmengMessageHandler getMessageHandler() { return messageHandler; }
    public void setMessageHandler(UmengMessageHandler value) { messageHandler = value; }
    public UmengNotificationClickHandler getNotificationClickHandler() { return notificationClickHandler; }
    public void setNotificationClickHandler(UmengNotificationClickHandler value) { notificationClickHandler = value; }

    public int getBadgeNum() { return badgeNum; }
    public void setBadgeNum(int value) { badgeNum = value; }
    public void changeBadgeNum(int delta) { badgeNum += delta; }
}
