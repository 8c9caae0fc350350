// Stand-in for the com.qq.e SDK's UnifiedInterstitialAD: shows the placeholder full-screen ad dialog.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.util.AdPlaceholder;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * This stub calls onADReceive at once without loading anything, while the SDK fetches the ad
     * and reports receipt later.
     */
    public void loadAD() {
        listener.onADReceive();
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void show() {
        showFullScreenAD(activity);
    }

    public void showFullScreenAD(Activity activity) {
        dialog = AdPlaceholder.fullScreen(activity, AdPlaceholder.INTERSTITIAL,
                v -> listener.onADClicked(), listener::onADClosed);
        dialog.show();
        listener.onADExposure();
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
