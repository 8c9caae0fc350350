/*
 * Adapts a Tencent RewardVideoAD to the mediation layer's reward-video ad. showAd guards the SDK
 * call, and the public report methods let other code turn SDK events into listener notifications
 * plus tracked interaction names.
 */
package com.xiaomi.ad.mediation.sdk;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class TencentRewardVideoAd extends MMRewardVideoAd {

    private RewardVideoAD rewardVideoAD;

    public TencentRewardVideoAd(RewardVideoAD rewardVideoAD, Context context, AdInternalConfig config) {
        super(context,config);
        this.rewardVideoAD = rewardVideoAD;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void showAd(Activity activity) {
        // An ad already shown is reported with error -2200, and one no longer valid with -2100,
        // checked in that order; either case returns before showAD is called.
        if (rewardVideoAD.hasShown()) {
            reportError(new MMAdError(-2200));
            return;
        }
        if (!rewardVideoAD.isValid()) {
            reportError(new MMAdError(-2100));
            return;
        }

        rewardVideoAD.showAD();
    }

    /**
     * Releases nothing; the RewardVideoAD reference stays set.
     */
    @Override
    public void destroy() {
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    public void reportView(){
        super.notifyAdShown();
        trackInteraction("VIEW");
    }
    public void reportClick(){
        super.notifyAdClicked();
        trackInteraction("CLICK");
    }
    /**
     * Errors are tracked under VIDEO_FAIL with the MMAdError code and an empty message.
     */
    public void reportError(MMAdError error){
        super.notifyAdError(error);
        trackErrorAction("VIDEO_FAIL",error.errorCode,"");
    }
    public void reportVideoComplete(){
        super.notifyAdVideoComplete();
        trackInteraction("VIDEO_FINISH");
    }
    public void reportClosed(){
        super.notifyAdClosed();
        trackInteraction("CLOSE");
    }
    public void reportReward(MMAdReward reward){
        super.notifyAdReward(reward);
        trackInteraction("REWARDED_CALL");
    }
}
