// Stand-in for the mediation host's MMBannerAd: stores the show listener and relays notify calls to it.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.MMBaseAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

public abstract class MMBannerAd extends MMBaseAd {
    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismissed();

        void onAdShowFailed(int code, String msg);
    }

    private AdBannerActionListener mListener;

    public MMBannerAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    public void show(AdBannerActionListener listener) {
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

    public void notifyAdShowFailed(int code, String msg) {
        if (mListener != null) {
            mListener.onAdShowFailed(code, msg);
        }
    }

    public abstract void destroy();

    public abstract DspLoadAction.DspAd generateTrackAd();
}
