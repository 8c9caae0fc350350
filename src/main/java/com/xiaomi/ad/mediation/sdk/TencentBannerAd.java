/*
 * Wraps an already loaded UnifiedBannerView as an MMBannerAd. setContainer must be called before
 * show, because show attaches the view only when a container is set, sizing it from the activity
 * the config supplies. The onAd methods pass banner callbacks on to the base class notifications,
 * and destroy detaches the view and releases it.
 */
package com.xiaomi.ad.mediation.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

public class TencentBannerAd extends MMBannerAd {
    private UnifiedBannerView bannerView;
    private ViewGroup container;
    private Activity activity;

    public TencentBannerAd(Context context, UnifiedBannerView bannerView, AdInternalConfig config) {
        super(context, config);
        this.bannerView = bannerView;
        activity = config.getBannerActivity();
    }

    @Override
    public void show(AdBannerActionListener listener) {
        super.show(listener);
        if (container != null) {
            // An Android view can belong to only one parent, so it is taken off any earlier parent
            // before it is added to this container.
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            // Without an activity the screen size is unknown, so the banner fills the container
            // instead.
            if (activity == null) {
                container.addView(bannerView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                container.addView(bannerView, createLayoutParams(activity));
            }
        }
    }

    // Full screen width, height at a 6.4:1 banner ratio
    private FrameLayout.LayoutParams createLayoutParams(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        // The height is the width divided by 6.4 and rounded; a 1080-pixel width gives 168.75,
        // which rounds to 169.
        return new FrameLayout.LayoutParams(point.x, Math.round(point.x / 6.4f));
    }

    /**
     * Called when the banner has been shown, to pass the event on to the base class notification.
     */
    public void onAdShown() {
        notifyAdShow();
    }

    public void onAdClicked() {
        notifyAdClicked();
    }

    public void onAdDismissed() {
        notifyAdDismissed();
    }

    @Override
    public void destroy() {
        if (container != null) {
            // Clearing the container also detaches the banner before it is destroyed.
            container.removeAllViews();
        }
        if (bannerView != null) {
            bannerView.destroy();
            // Nulling the field makes a second destroy call skip the view.
            bannerView = null;
        }
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public DspLoadAction.DspAd generateTrackAd() {
        // Returns an empty DspAd with no fields set from this banner.
        return new DspLoadAction.DspAd();
    }
}
