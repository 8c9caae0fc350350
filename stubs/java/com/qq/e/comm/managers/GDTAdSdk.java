// Stand-in for the com.qq.e SDK's GDTAdSdk: records the app id and reports a successful start.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static void start(OnStartListener l) {
        if (appId != null) {
            l.onStartSuccess();
        } else {
            l.onStartFailed(new IllegalStateException("initWithoutStart was not called"));
        }
    }
}
