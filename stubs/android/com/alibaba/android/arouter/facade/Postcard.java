// Stand-in of ARouter's Postcard (com.alibaba:arouter-api), see launcher/ARouter.java: resolves its path
// against the @Route of the activities the manifest lists and starts the one that matches.
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import com.alibaba.android.arouter.facade.annotation.Route;

public final class Postcard {
    private final Context context;
    private final String path;

    public Postcard(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public Object navigation() {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                Class<?> type;
                try {
                    type = Class.forName(info.name, false, context.getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue;
                }
                Route route = type.getAnnotation(Route.class);
                if (route != null && route.path().equals(path)) {
                    // This stub always adds FLAG_ACTIVITY_NEW_TASK, whereas ARouter adds it only
                    // when the navigating context is not an Activity.
                    context.startActivity(new Intent(context, type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return null;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Log.w("ARouter::", "There is no route match the path [" + path + "]");
        return null;
    }
}
