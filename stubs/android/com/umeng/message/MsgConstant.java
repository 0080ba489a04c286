// Stand-in of the push SDK's constants (com.umeng.message, not served here): the one the app uses.
package com.umeng.message;

public final class MsgConstant {
    public static final int NOTIFICATION_PLAY_SDK_ENABLE = 1;
}
