// Stand-in of the X5 web core's entry (com.tencent.smtt.sdk, not served here): members the app calls.
// No X5 core is loaded; initX5Environment calls back both callbacks, the view one with false (system WebView).
package com.tencent.smtt.sdk;

import android.content.Context;
import java.util.Map;

public final class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void setDownloadWithoutWifi(boolean enabled) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
