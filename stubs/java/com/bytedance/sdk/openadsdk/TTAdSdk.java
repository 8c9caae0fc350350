// Stand-in for the openadsdk SDK's TTAdSdk: records the init config and reports start success when it has an app id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static TTAdConfig config;
    public static TTAdConfig updatedConfig;
    private static boolean initSuccess;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback cb) {
        if (config != null && config.getAppId() != null && !config.getAppId().isEmpty()) {
            initSuccess = true;
            cb.success();
        } else {
            cb.fail(4000, "app id is empty");
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        updatedConfig = adConfig;
    }
}
