// Stand-in for the openadsdk SDK's TTCustomController: the host's privacy answers, permissive by default.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUseWifiState() { return true; }
    public String getMacAddress() { return null; }
    public boolean isCanUsePhoneState() { return true; }
    public String getDevImei() { return null; }
    public boolean isCanUseWriteExternal() { return true; }
    public String getDevOaid() { return null; }
    public boolean isCanUseLocation() { return true; }
    public boolean alist() { return true; }
    public boolean isCanUseAndroidId() { return true; }
    public String getAndroidId() { return null; }
    public LocationProvider getTTLocation() { return null; }
    public boolean isCanUsePermissionRecordAudio() { return true; }
}
