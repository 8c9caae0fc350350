// Stand-in for the mediation host's TaskCreateInterceptor: records which network SDKs report as initialised.
package com.xiaomi.ad.mediation.internal.loader;

public class TaskCreateInterceptor {
    public static boolean bytedanceInitState;
    public static boolean tencentInitState;

    public static void setBytedanceInitState(boolean state) {
        bytedanceInitState = state;
    }

    public static void setTencentInitState(boolean state) {
        tencentInitState = state;
    }
}
