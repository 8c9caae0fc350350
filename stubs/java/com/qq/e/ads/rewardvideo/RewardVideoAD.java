// Stand-in for the com.qq.e SDK's RewardVideoAD: shows the placeholder full-screen ad and grants the reward.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdPlaceholder;

public class RewardVideoAD {
    private final Context context;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAD() {
        loaded = true;
        listener.onADLoad();
    }

    public boolean isValid() {
        return loaded;
    }

    public boolean hasShown() {
        return shown;
    }

    /**
     * Fires show, expose, complete and reward at once without playing any video, unlike the SDK.
     */
    public void showAD() {
        shown = true;
        AdPlaceholder.fullScreen((Activity) context, AdPlaceholder.REWARD,
                v -> listener.onADClick(), listener::onADClose).show();
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward();
    }
}
