// Stand-in of ARouter (com.alibaba:arouter-api), written here because the real one finds its route table
// by scanning the installed APK's dex files, which Robolectric has not (see README). Members the app calls.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import com.alibaba.android.arouter.facade.Postcard;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        if (app == null) throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        return new Postcard(app, path);
    }
}
