// Stand-in for the com.qq.e SDK's UnifiedInterstitialADListener: interstitial ad events.
package com.qq.e.ads.interstitial2;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onADExposure();

    void onADClicked();

    void onADClosed();
}
