/*
 * Adapts a Tencent NativeExpressADView to the mediation layer's template ad. A host container must
 * be supplied through setContainer before showAd. showAd then renders the view, moves it into that
 * container so it fills it, and attaches a media listener. That listener logs each video event and
 * tracks loading, caching, ready, start, finish and failure. Show, click and dismiss notices come
 * in through the public report methods, and destroy empties the container and releases the express
 * view.
 */
package com.xiaomi.ad.mediation.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

public class TencentTemplateAd extends MMTemplateAd {

    private static final String TAG = TencentTemplateAd.class.getSimpleName();

    private NativeExpressADView expressAdView;
    private ViewGroup container;

    public TencentTemplateAd(Context context, NativeExpressADView expressAdView,AdInternalConfig config) {
        super(context,config);
        this.expressAdView = expressAdView;
    }

    /**
     * Sizes a banner-shaped frame at the full display width, with a height of that width divided
     * by 6.4 and rounded; a display 1080 pixels wide gives 1080 by 169.
     */
    private FrameLayout.LayoutParams buildLayoutParams(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return new FrameLayout.LayoutParams(point.x, Math.round(point.x / 6.4f));
    }

    public void reportShow(){
        notifyAdShow();
    }
    public void reportClick(){
        notifyAdClicked();
    }

    public void reportDismissed(){
        notifyAdDismissed();
    }

    @Override
    public void showAd(TemplateAdInteractionListener listener) {
        // The listener is stored even when no container is set, in which case nothing is rendered
        // or added.
        setAdInteractionListener(listener);

        Log.d(TAG,"showAd 执行了");
        if (container != null) {
            expressAdView.render();

            // A View can have only one parent, so it is detached from any earlier parent first;
            // otherwise addView would throw IllegalStateException.
            if (expressAdView.getParent() != null) {
                ((ViewGroup) expressAdView.getParent()).removeView(expressAdView);
            }
            container.addView(expressAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // A new media listener is set on every showAd call after the view is placed; pause and
            // page open/close events are only logged, not tracked.
            expressAdView.setMediaListener(new NativeExpressMediaListener() {
                @Override
                public void onVideoInit(NativeExpressADView nativeExpressADView) {
                    Log.d(TAG,"onVideoInit 执行了");
                }

                @Override
                public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                    Log.d(TAG,"onVideoLoading 执行了");
                    trackInteraction("VIDEO_LOADING");
                }

                @Override
                public void onVideoCached(NativeExpressADView nativeExpressADView) {
                    Log.d(TAG,"onVideoCached 执行了");
                    trackInteraction("CACHED");
                }

                @Override
                public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {
                    Log.d(TAG,"onVideoReady 执行了");
                    trackInteraction("VIDEO_LOADED");
                }

                @Override
                public void onVideoStart(NativeExpressADView nativeExpressADView) {
                    Log.d(TAG,"onVideoStart 执行了");
                    trackInteraction("VIDEO_START");
                }

                @Override
                public void onVideoPause(NativeExpressADView nativeExpressADView) {
                    Log.d(TAG,"onVideoPause 执行了");
                }

                @Override
                public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                    Log.d(TAG,"onVideoComplete 执行了");
                    trackInteraction("VIDEO_FINISH");
                }

                @Override
                public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                    Log.d(TAG,"onVideoError 执行了");
                    trackErrorAction("VIDEO_FAIL",adError.getErrorCode(),adError.getErrorMsg());
                }

                @Override
                public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                    Log.d(TAG,"onVideoPageOpen 执行了");
                }

                @Override
                public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                    Log.d(TAG,"onVideoPageClose 执行了");
                }
            });
        }
    }

    @Override
    public void notifyAdClicked() {
        super.notifyAdClicked();
    }

    @Override
    public void notifyAdLoaded() {
        super.notifyAdLoaded();
    }

    @Override
    public void notifyAdShow() {
        super.notifyAdShow();
    }

    /**
     * Removes every child of the container, not only the ad view, then destroys the view and
     * clears the reference so a second destroy skips it.
     */
    @Override
    public void destroy() {
        if (container != null) {
            container.removeAllViews();
        }
        if (expressAdView != null) {
            expressAdView.destroy();
            expressAdView = null;
        }
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    /**
     * Returns a new DspAd with no fields set by this class.
     */
    @Override
    public DspLoadAction.DspAd generateTrackAd() {
        return new DspLoadAction.DspAd();
    }
}
