package com.xiaomi.ad.mediation.sdk;

/**
 * The app ids of the ad SDKs that have started.
 */
public class AppIdStore {
    private static final AppIdStore INSTANCE = new AppIdStore();
    /**
     * Static, unlike tencentAppId, so it is set without going through getInstance.
     */
    private static String toutiaoAppId;
    private String tencentAppId;

    public static AppIdStore getInstance() {
        return INSTANCE;
    }

    public static void setToutiaoAppId(String appId) {
        toutiaoAppId = appId;
    }

    public void setTencentAppId(String appId) {
        tencentAppId = appId;
    }
}
