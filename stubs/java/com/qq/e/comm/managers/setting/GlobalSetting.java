// Stand-in for the com.qq.e SDK's GlobalSetting: records the global settings it is given.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    public static Map<String, Boolean> convOptimizeInfo;
    public static Map<String, Boolean> agreeReadPrivacyInfo;
    public static boolean enableCollectAppInstallStatus;
    public static int personalizedState;

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
        convOptimizeInfo = info;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        agreeReadPrivacyInfo = info;
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }
}
