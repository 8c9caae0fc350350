// Stand-in for the openadsdk SDK's TTNativeAd: one loaded native ad with neutral content; subclass it to give content.
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd {
    protected TTAppDownloadListener downloadListener;

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public TTNativeAd() {
    }

    /**
     * These getters give null, empty strings or zero in this stub, where the SDK returns the
     * loaded ad's content.
     */
    public TTImage getIcon() { return null; }
    public List<TTImage> getImageList() { return null; }
    public String getTitle() { return ""; }
    public String getSource() { return ""; }
    public ComplianceInfo getComplianceInfo() { return null; }
    public String getDescription() { return ""; }
    public int getImageMode() { return 0; }
    public int getAdViewWidth() { return 0; }
    public int getAdViewHeight() { return 0; }
    public Bitmap getAdLogo() { return null; }
    public int getInteractionType() { return 0; }
    public View getAdView() { return null; }
    public String getButtonText() { return ""; }

    public void destroy() {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener l) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> l.onAdClicked(view, this));
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(view -> l.onAdCreativeClick(view, this));
            }
        }
        // This stub reports onAdShow on attach alone, without the visibility check the SDK makes
        // before counting a show.
        if (container.isAttachedToWindow()) {
            l.onAdShow(this);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                l.onAdShow(TTNativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }
}
