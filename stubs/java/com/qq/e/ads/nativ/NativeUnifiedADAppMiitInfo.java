// Stand-in for the com.qq.e SDK's NativeUnifiedADAppMiitInfo: the advertised app's published info.
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    private final String appName;
    private final String versionName;
    private final String authorName;
    private final String privacyAgreement;
    private final String permissionsUrl;
    private final String descriptionUrl;

    public NativeUnifiedADAppMiitInfo(String appName, String versionName, String authorName,
            String privacyAgreement, String permissionsUrl, String descriptionUrl) {
        this.appName = appName;
        this.versionName = versionName;
        this.authorName = authorName;
        this.privacyAgreement = privacyAgreement;
        this.permissionsUrl = permissionsUrl;
        this.descriptionUrl = descriptionUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }
}
