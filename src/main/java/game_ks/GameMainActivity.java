/*
 * Every public entry point is static and works on the activity that onCreate stores in sInstance,
 * so none of them may run before onCreate. Each one builds a fresh mediation config with
 * newConfig, creates the SDK's ad object with a listener that passes its events to the matching
 * adapter, and then starts the load. In the reward and banner paths the adapter field is set
 * before loading because the SDK listener reads it on the first event. Banner and feed slots keep
 * their adapter in a field so the next call can destroy it. The static flags record which
 * interstitial or full-screen ad is up.
 */
package game_ks;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.xiaomi.ad.common.util.GlobalHolder;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.sdk.AdSlotUtils;
import com.xiaomi.ad.mediation.sdk.ApiConfigModel;
import com.xiaomi.ad.mediation.sdk.BytedanceTemplateAd;
import com.xiaomi.ad.mediation.sdk.ConfigCallback;
import com.xiaomi.ad.mediation.sdk.TencentBannerAd;
import com.xiaomi.ad.mediation.sdk.TencentInterstitialAd;
import com.xiaomi.ad.mediation.sdk.TencentRewardVideoAd;
import com.xiaomi.ad.mediation.sdk.TencentTemplateAd;

import demo.MainActivity;
import game_ks.utils.KsUtils;

import java.util.List;

/**
 * The game's activity: it adds the ad containers over the game, starts the ad SDKs and shows the
 * ads that JSBridge asks for. Each ad is loaded from its SDK and shown through its mediation
 * adapter, to which this activity relays the SDK's events.
 */
public class GameMainActivity extends MainActivity {
    private static final String TAG = "GameMainActivity";
    /**
     * The app key that onCreate passes to ApiConfigModel.configure.
     */
    private static final String APP_KEY = "game_ks";
    private static final String POS_REWARD_VIDEO = "game_reward_video";
    private static final String POS_FULL_VIDEO = "game_full_video";
    /**
     * Indexes 0 to 2 serve interstitial slots 1 to 3 in showInterstitialAd, showInterstitialAd2
     * and showInterstitialAd3.
     */
    private static final String[] POS_INTERSTITIAL = {"game_interstitial_1", "game_interstitial_2", "game_interstitial_3"};
    private static final String POS_BANNER = "game_banner";
    private static final String POS_FEED = "game_feed_1";
    private static final String POS_FEED_2 = "game_feed_2";
    // Size of the second feed slot's ad, in pixels.
    private static final int FEED_2_WIDTH = 600;
    private static final int FEED_2_HEIGHT = 400;

    /**
     * True from an ad's show until its close. JSBridge shows no interstitial while one is set.
     */
    public static boolean interstitialVisibility1 = false;
    /**
     * Same rule for slots 2 and 3; fullVideoVisibility is set for slot 0 and for any slot number
     * setAdVisible does not list.
     */
    public static boolean interstitialVisibility2 = false;
    public static boolean interstitialVisibility3 = false;
    public static boolean fullVideoVisibility = false;

    /**
     * Set in onCreate and read by every static method; a later onCreate replaces it, so ads always
     * go to the newest activity.
     */
    private static GameMainActivity sInstance;

    /**
     * The three containers are added over the game in onCreate; each holds at most one ad, since
     * the show methods destroy the old adapter before loading a new one.
     */
    private FrameLayout bannerContainer;
    private FrameLayout feedContainer;
    private FrameLayout feedContainer2;
    private TencentBannerAd bannerAd;
    private TencentTemplateAd feedAd;
    private BytedanceTemplateAd feedAd2;
    /**
     * Replaced on each showRewardVideoAd call; the SDK listener reads this field when an event
     * arrives, not a copy taken when the listener was made.
     */
    private TencentRewardVideoAd rewardAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent sets JSBridge.mMainActivity, the game's content view and the splash first, so
        // the containers added below sit above the game view, while the splash dialog stays above
        // them in its own window.
        super.onCreate(savedInstanceState);
        sInstance = this;
        // Set before any mediation or ad SDK code runs in this activity.
        GlobalHolder.setApplicationContext(getApplicationContext());
        HNCUnionSDK.init(this);
        // Added in this order, and a FrameLayout draws later children on top, so where they
        // overlap the centred second feed covers the top feed and the banner covers both.
        feedContainer = addContainer(Gravity.TOP);
        feedContainer2 = addContainer(Gravity.CENTER);
        bannerContainer = addContainer(Gravity.BOTTOM);
        // initialize comes before getInstance().configure, the same order AdHostExample uses.
        ApiConfigModel.initialize(this);
        ApiConfigModel.getInstance().configure(APP_KEY, new MIMOAdSdkConfig(false), new ConfigCallback() {
            @Override
            public void onComplete() {
                // ConfigCallback may fire once for each finished request or SDK start, so this
                // line can repeat as tencentInited and toutiaoInited change.
                Log.i(TAG, "ad config done: tencent " + ApiConfigModel.tencentInited + ", toutiao " + ApiConfigModel.toutiaoInited);
            }
        });
    }

    private FrameLayout addContainer(int gravity) {
        FrameLayout container = new FrameLayout(this);
        // Full width and only as tall as its ad, placed on the screen by the gravity passed in.
        addContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return container;
    }

    private static AdInternalConfig newConfig(String positionId) {
        AdInternalConfig config = new AdInternalConfig();
        config.adPositionId = positionId;
        // One ad per request; setFeedShow passes this count to loadAD, which is why its listener
        // only reads views.get(0).
        config.adCount = 1;
        return config;
    }

    /**
     * Tells JS "true" once a rewarded video closes, "false" when it closes without a reward or
     * fails.
     */
    public static void showRewardVideoAd() {
        final GameMainActivity activity = sInstance;
        RewardVideoAD rewardVideoAD = new RewardVideoAD(activity, POS_REWARD_VIDEO, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Shows the video as soon as it has loaded; nothing waits for the game to ask
                // again.
                activity.rewardAd.showAd(activity);
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
                // The adapter counts a view on the SDK's exposure event, while onADShow above
                // reports nothing.
                activity.rewardAd.reportView();
            }

            @Override
            public void onADClick() {
                activity.rewardAd.reportClick();
            }

            @Override
            public void onVideoComplete() {
                activity.rewardAd.reportVideoComplete();
            }

            @Override
            public void onReward() {
                activity.rewardAd.reportReward(new MMAdReward());
            }

            @Override
            public void onADClose() {
                activity.rewardAd.reportClosed();
            }
        });
        // Assigned before loadAD, because onADLoad reads activity.rewardAd and would find an older
        // or null adapter if the load finished first.
        activity.rewardAd = new TencentRewardVideoAd(rewardVideoAD, activity, newConfig(POS_REWARD_VIDEO));
        activity.rewardAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            // Each call creates a new listener, so every video starts unrewarded: a reward
            // followed by a close sends "true", and a close with no reward first sends "false".
            private boolean rewarded = false;

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdVideoComplete() {
            }

            @Override
            public void onAdReward(MMAdReward reward) {
                rewarded = true;
            }

            @Override
            public void onAdClosed() {
                KsUtils.callBackToJSOne("fetchRewardVideoAd", String.valueOf(rewarded));
            }

            @Override
            public void onAdError(MMAdError error) {
                // A failed ad answers the same JS method with "false", so the script gets one
                // answer whether the video closes or fails.
                KsUtils.callBackToJSOne("fetchRewardVideoAd", "false");
            }
        });
        rewardVideoAD.loadAD();
    }

    public static void showFullVideoAd() {
        // Slot 0 sends the flag updates to fullVideoVisibility, and this is the only path that
        // passes false for direct show.
        showInterstitial(POS_FULL_VIDEO, 0, false);
    }

    public static void showInterstitialAd() {
        showInterstitial(POS_INTERSTITIAL[0], 1, true);
    }

    public static void showInterstitialAd2() {
        showInterstitial(POS_INTERSTITIAL[1], 2, true);
    }

    public static void showInterstitialAd3() {
        showInterstitial(POS_INTERSTITIAL[2], 3, true);
    }

    /**
     * Slot 0 is the full-screen video, 1 to 3 the interstitials, each with its visibility flag.
     */
    private static void showInterstitial(String positionId, final int slot, boolean directShow) {
        final Activity activity = sInstance;
        final TencentInterstitialAd ad = new TencentInterstitialAd(activity, newConfig(positionId));
        ad.setUseDirectShow(directShow);
        ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown() {
                // The flags are set from the adapter's listener, not the SDK's, so they follow the
                // show and close the adapter reports.
                setAdVisible(slot, true);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdVideoComplete() {
            }

            @Override
            public void onAdClosed() {
                setAdVisible(slot, false);
            }
        });
        UnifiedInterstitialAD interstitialAD = new UnifiedInterstitialAD(activity, positionId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Shows on receipt, with the activity captured when the request started.
                ad.showAd(activity);
            }

            @Override
            public void onADExposure() {
                ad.reportView();
            }

            @Override
            public void onADClicked() {
                ad.reportClick();
            }

            @Override
            public void onADClosed() {
                // The close is reported before onDestroy, while the adapter is still alive; after
                // that the adapter is no longer used.
                ad.reportClosed();
                ad.onDestroy();
            }
        });
        // The adapter is given the SDK object before loadAD, so it already holds it when
        // onADReceive calls showAd.
        ad.setInterstitialAD(interstitialAD);
        interstitialAD.loadAD();
    }

    private static void setAdVisible(int slot, boolean visible) {
        switch (slot) {
            case 1:
                interstitialVisibility1 = visible;
                break;
            case 2:
                interstitialVisibility2 = visible;
                break;
            case 3:
                interstitialVisibility3 = visible;
                break;
            // Slot 0 takes this branch, and so would any other number not listed above.
            default:
                fullVideoVisibility = visible;
                break;
        }
    }

    /**
     * Shows a new banner in the banner strip, or takes the current one out.
     */
    public static void setBannerShow(boolean show) {
        final GameMainActivity activity = sInstance;
        // The old banner is destroyed even when show is true, so each call replaces the banner
        // rather than adding a second one.
        if (activity.bannerAd != null) {
            activity.bannerAd.destroy();
            activity.bannerAd = null;
        }
        if (!show) {
            return;
        }
        AdInternalConfig config = newConfig(POS_BANNER);
        // The config carries the activity and the container, and onADReceive also hands the
        // container straight to the adapter.
        config.setBannerActivity(activity);
        config.setBannerContainer(activity.bannerContainer);
        UnifiedBannerView bannerView = new UnifiedBannerView(activity, POS_BANNER, new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                activity.bannerAd.setContainer(activity.bannerContainer);
                // A null listener: the banner shows, but nothing is told about clicks or
                // dismissal.
                activity.bannerAd.show(null);
            }

            @Override
            public void onADExposure() {
                activity.bannerAd.onAdShown();
            }

            @Override
            public void onADClicked() {
                activity.bannerAd.onAdClicked();
            }
        });
        // Set before loadAD for the same reason as rewardAd: every callback above reads
        // activity.bannerAd.
        activity.bannerAd = new TencentBannerAd(activity, bannerView, config);
        bannerView.loadAD();
    }

    /**
     * Shows a new ad in the first feed slot, or takes the current one out.
     */
    public static void setFeedShow(boolean show) {
        final GameMainActivity activity = sInstance;
        if (activity.feedAd != null) {
            activity.feedAd.destroy();
            activity.feedAd = null;
        }
        if (!show) {
            return;
        }
        final AdInternalConfig config = newConfig(POS_FEED);
        new NativeExpressAD(activity, POS_FEED, new NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                // feedAd stays null until this load succeeds, so a second call before then has
                // nothing to destroy.
                activity.feedAd = new TencentTemplateAd(activity, views.get(0), config);
                activity.feedAd.setContainer(activity.feedContainer);
                activity.feedAd.showAd(null);
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                // Exposure arrives after onADLoaded, so feedAd is already set when this runs.
                activity.feedAd.reportShow();
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                activity.feedAd.reportClick();
            }
        }).loadAD(config.adCount);
    }

    /**
     * Shows a new ad in the second feed slot, or takes the current one out.
     */
    public static void setFeedShow2(boolean show) {
        final GameMainActivity activity = sInstance;
        if (activity.feedAd2 != null) {
            activity.feedAd2.destroy();
            activity.feedAd2 = null;
        }
        if (!show) {
            return;
        }
        final AdInternalConfig config = newConfig(POS_FEED_2);
        // buildAdSlot turns this pixel size into the express size in dp; AdSlotUtilsTest shows 600
        // by 400 at xhdpi becoming 300 by 200.
        config.isExpress = true;
        config.imageWidth = FEED_2_WIDTH;
        config.imageHeight = FEED_2_HEIGHT;
        // The container goes in the config rather than through setContainer; AdaptersTest shows
        // BytedanceTemplateAd.showAd putting its view into this template container.
        config.setTemplateContainer(activity.feedContainer2);
        new TTAdNative(activity).loadNativeExpressAd(AdSlotUtils.buildAdSlot(activity, config, "AD_TYPE_TEMPLATE"), ads -> {
            // Reads only the first loaded ad, which the one-ad count from newConfig asks for.
            activity.feedAd2 = new BytedanceTemplateAd(ads.get(0), activity, config);
            activity.feedAd2.showAd(null);
        });
    }
}
