// Stand-in for the com.qq.e SDK's RewardVideoADListener: reward video ad events.
package com.qq.e.ads.rewardvideo;

public interface RewardVideoADListener {
    void onADLoad();

    void onADShow();

    void onADExpose();

    void onADClick();

    void onVideoComplete();

    void onReward();

    void onADClose();
}
