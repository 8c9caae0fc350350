// Stand-in for the mediation host's MMTemplateAd: stores the interaction listener and relays notify calls to it.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.MMBaseAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

public abstract class MMTemplateAd extends MMBaseAd {
    public interface TemplateAdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismissed();

        void onAdLoaded();
    }

    private TemplateAdInteractionListener mListener;

    public MMTemplateAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    public abstract void showAd(TemplateAdInteractionListener listener);

    public void setAdInteractionListener(TemplateAdInteractionListener listener) {
        mListener = listener;
    }

    public void notifyAdClicked() {
        if (mListener != null) {
            mListener.onAdClicked();
        }
    }

    public void notifyAdShow() {
        if (mListener != null) {
            mListener.onAdShow();
        }
    }

    public void notifyAdDismissed() {
        if (mListener != null) {
            mListener.onAdDismissed();
        }
    }

    public void notifyAdLoaded() {
        if (mListener != null) {
            mListener.onAdLoaded();
        }
    }

    public abstract void destroy();

    public abstract DspLoadAction.DspAd generateTrackAd();
}
