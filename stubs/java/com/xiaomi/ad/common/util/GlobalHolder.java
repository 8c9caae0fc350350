// Replacement for the ad common library's GlobalHolder: holds the application context the app's start hands in.
package com.xiaomi.ad.common.util;

import android.content.Context;

public class GlobalHolder {
    private static volatile Context sContext;

    public static void setApplicationContext(Context context) {
        sContext = context;
    }

    public static Context getApplicationContext() {
        return sContext;
    }
}
