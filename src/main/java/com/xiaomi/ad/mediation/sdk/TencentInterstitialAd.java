/*
 * Wraps a Tencent UnifiedInterstitialAD as the mediation layer's full-screen interstitial ad. It
 * turns the SDK's video callbacks, and the view, click and close events reported by other code,
 * into notify callbacks and tracked interaction names. The SDK ad object arrives through
 * setInterstitialAD after construction, which also attaches the video listener; until then showAd
 * and onDestroy do nothing. showAd picks between the SDK's two display calls according to the
 * useDirectShow flag.
 */
package com.xiaomi.ad.mediation.sdk;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public class TencentInterstitialAd extends MMFullScreenInterstitialAd {

    private static final String TAG = TencentInterstitialAd.class.getSimpleName();

    private UnifiedInterstitialAD interstitialAD;

    public TencentInterstitialAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    /**
     * When true, showAd calls the SDK's show() without an activity; otherwise it calls
     * showFullScreenAD with the passed activity. The default is false.
     */
    private boolean useDirectShow = false;

    public void setUseDirectShow(boolean useDirectShow) {
        this.useDirectShow = useDirectShow;
    }

    /**
     * Forwards video progress to tracking, and only completion also notifies the mediation
     * listener; init, pause and page open/close events are ignored.
     */
    private UnifiedInterstitialMediaListener mediaListener = new UnifiedInterstitialMediaListener() {
        @Override
        public void onVideoInit() {
        }

        @Override
        public void onVideoLoading() {
            MLog.d(TAG,"onVideoLoading");
            trackInteraction("VIDEO_LOADING");
        }

        @Override
        public void onVideoReady(long duration) {
            MLog.d(TAG,"onVideoReady");
            trackInteraction("VIDEO_LOADED");
        }

        @Override
        public void onVideoStart() {
            MLog.d(TAG,"onVideoStart");
            trackInteraction("VIDEO_START");
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onVideoComplete() {
            notifyAdVideoComplete();
            trackInteraction("VIDEO_FINISH");
        }

        @Override
        public void onVideoError(AdError adError) {
            // Errors are both logged and tracked under VIDEO_FAIL with the SDK's code and message.
            MLog.w(TAG,"onError [" + adError.getErrorCode() + "] " + adError.getErrorMsg());
            trackErrorAction("VIDEO_FAIL",adError.getErrorCode(), adError.getErrorMsg());
        }

        @Override
        public void onVideoPageOpen() {
        }

        @Override
        public void onVideoPageClose() {
        }
    };

    /**
     * Each report method pairs a listener notification with the matching tracked interaction,
     * notifying first.
     */
    public void reportClick() {
        notifyAdClicked();
        trackInteraction("CLICK");
    }

    public void reportView() {
        notifyAdShown();
        trackInteraction("VIEW");
    }

    public void reportClosed() {
        notifyAdClosed();
        trackInteraction("CLOSE");
    }

    @Override
    public void onDestroy() {
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitialAD != null) {
            if (useDirectShow) {
                interstitialAD.show();
            } else {
                interstitialAD.showFullScreenAD(activity);
            }
        }
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    /**
     * The argument must be non-null because the media listener is attached to it right away; a
     * later call replaces the ad and attaches the same listener to the new one.
     */
    public void setInterstitialAD(UnifiedInterstitialAD interstitialAD) {
        this.interstitialAD = interstitialAD;

        interstitialAD.setMediaListener(mediaListener);
    }

}
