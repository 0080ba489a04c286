// Stand-in of the analytics SDK's agent (com.umeng.analytics, not served here): members the app calls; it
// collects nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onKillProcess(Context context) {
    }
}
