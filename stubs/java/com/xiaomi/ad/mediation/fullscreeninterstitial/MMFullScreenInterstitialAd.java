// Stand-in for the mediation host's MMFullScreenInterstitialAd: stores the interaction listener and relays notify calls to it.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.ad.mediation.internal.MMBaseAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public abstract class MMFullScreenInterstitialAd extends MMBaseAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown();

        void onAdClicked();

        void onAdVideoComplete();

        void onAdClosed();
    }

    private FullScreenInterstitialAdInteractionListener mListener;

    public MMFullScreenInterstitialAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        mListener = listener;
    }

    public void notifyAdShown() {
        if (mListener != null) {
            mListener.onAdShown();
        }
    }

    public void notifyAdClicked() {
        if (mListener != null) {
            mListener.onAdClicked();
        }
    }

    public void notifyAdVideoComplete() {
        if (mListener != null) {
            mListener.onAdVideoComplete();
        }
    }

    public void notifyAdClosed() {
        if (mListener != null) {
            mListener.onAdClosed();
        }
    }

    public abstract void onDestroy();

    public abstract int getInteractionType();

    public abstract void showAd(Activity activity);
}
