// Stand-in for the mediation host's MMRewardVideoAd: stores the interaction listener and relays notify calls to it.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.MMBaseAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public abstract class MMRewardVideoAd extends MMBaseAd {
    public interface RewardVideoAdInteractionListener {
        void onAdShown();

        void onAdClicked();

        void onAdVideoComplete();

        void onAdClosed();

        void onAdError(MMAdError error);

        void onAdReward(MMAdReward reward);
    }

    private RewardVideoAdInteractionListener mListener;

    public MMRewardVideoAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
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

    public void notifyAdError(MMAdError error) {
        if (mListener != null) {
            mListener.onAdError(error);
        }
    }

    public void notifyAdReward(MMAdReward reward) {
        if (mListener != null) {
            mListener.onAdReward(reward);
        }
    }

    public abstract int getInteractionType();

    public abstract void showAd(Activity activity);

    public abstract void destroy();
}
