/*
 * Adapts a loaded ByteDance express ad to the mediation banner type, turning its callbacks into
 * the base class's notify events. The constructor only stores the ad. show registers an
 * interaction listener and a dislike callback, then starts rendering. A successful render places
 * the ad view in the configured banner container, and a dislike choice empties that container and
 * reports a dismissal. With a null ad, show runs only the base show, and destroy does nothing.
 */
package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

public class ByteDanceBannerAd extends MMBannerAd {
    public static final String tag = ByteDanceBannerAd.class.getSimpleName();

    private TTNativeExpressAd expressAd;

    public ByteDanceBannerAd(TTNativeExpressAd expressAd, Context ctx, AdInternalConfig config) {
        super(ctx, config);
        this.expressAd = expressAd;
    }

    @Override
    public void show(AdBannerActionListener listener) {
        super.show(listener);
        // With no ad, nothing is rendered and no show, click or failure event is ever reported.
        if (expressAd != null) {
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    MLog.d(tag, "onAdClicked");
                    notifyAdClicked();
                }

                @Override
                public void onAdShow(View view, int type) {
                    MLog.d(tag, "onAdShow");
                    notifyAdShow();
                }

                @Override
                public void onRenderFail(View view, String errMsg, int errCode) {
                    MLog.d(tag, "onRenderFail");
                    // The argument order is swapped from ByteDance's (errMsg, errCode) to the base
                    // class's (code, message).
                    notifyAdShowFailed(errCode, errMsg);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    MLog.d(tag, "onRenderSuccess");
                    ViewGroup bannerContainer = mConfig.getBannerContainer();
                    if (bannerContainer != null) {
                        // The view fills the container; if the config gives no container, the
                        // rendered view is never attached.
                        bannerContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            });
            //dislike设置
            expressAd.setDislikeCallback(mConfig.getBannerActivity(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // The chosen position, value and enforce flag are ignored; dismissal is
                    // reported only when a container exists.
                    ViewGroup bannerContainer = mConfig.getBannerContainer();
                    if (bannerContainer != null) {
                        bannerContainer.removeAllViews();
                        notifyAdDismissed();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            // Called last, so both listeners are in place before any render result arrives.
            expressAd.render();
        }
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public String getDspName() {
        return "bytedance";
    }

    @Override
    public DspLoadAction.DspAd generateTrackAd() {
        // A new DspAd with no fields set here.
        return new DspLoadAction.DspAd();
    }
}
