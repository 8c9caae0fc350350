// Stand-in for the com.qq.e SDK's UnifiedBannerADListener: banner ad events.
package com.qq.e.ads.banner2;

public interface UnifiedBannerADListener {
    void onADReceive();

    void onADExposure();

    void onADClicked();
}
