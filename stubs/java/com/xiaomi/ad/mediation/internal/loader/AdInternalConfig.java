// Stand-in for the mediation host's AdInternalConfig: the request settings and containers handed to an adapter.
package com.xiaomi.ad.mediation.internal.loader;

import android.app.Activity;
import android.view.ViewGroup;

public class AdInternalConfig {
    public String adPositionId;
    public String userId;
    public String triggerId;
    public String tagId;
    public String dcid;
    public String channelId;
    public boolean supportDeeplink;
    public boolean isExpress;
    public boolean videoAutoPlayMuted;
    public boolean videoNeedCoverImage;
    public boolean videoNeedProgressBar;
    public boolean videoEnableDetailPage;
    public boolean videoEnableUserControl;
    public int imageWidth;
    public int imageHeight;
    public int adCount;
    public int viewWidth;
    public int viewHeight;
    public int videoOrientation;
    public int videoAutoPlayPolicy;
    private ViewGroup bannerContainer;
    private Activity bannerActivity;
    private ViewGroup templateContainer;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public Activity getBannerActivity() {
        return bannerActivity;
    }

    public void setBannerActivity(Activity bannerActivity) {
        this.bannerActivity = bannerActivity;
    }

    public ViewGroup getTemplateContainer() {
        return templateContainer;
    }

    public void setTemplateContainer(ViewGroup templateContainer) {
        this.templateContainer = templateContainer;
    }
}
