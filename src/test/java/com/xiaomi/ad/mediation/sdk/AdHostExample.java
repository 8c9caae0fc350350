/*
 * Runs a single Robolectric test that acts out the ad host section by section on one activity,
 * printing a header before each adapter or model call. The sections share one AdInternalConfig and
 * one list of recorded listener calls, so the banner settings made first are still on the config
 * later on. The configure and refreshConfig section runs between starting the GameHost process and
 * destroying it, in a try/finally block so the process ends even when a call throws.
 */
package com.xiaomi.ad.mediation.sdk;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.xiaomi.ad.common.util.GlobalHolder;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import demo.GameHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the ad host's part once for each library call the game itself doesn't make, and prints
 * what comes back: listener callbacks, return values and tracked events. Starts the ad config
 * server stand-in for configure and refreshConfig.
 */
@RunWith(RobolectricTestRunner.class)
public class AdHostExample {
    @Test
    public void run() throws Exception {
        // Routes android.util.Log output to standard output, so log lines such as tracked events
        // print in order with the section headers.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set as GameMainActivity.onCreate does, before any adapter is built.
        GlobalHolder.setApplicationContext(activity.getApplicationContext());
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        AdInternalConfig config = new AdInternalConfig();
        config.adPositionId = "host_example";
        // Shared by every listener that GameHost.listener builds in this run, so it gathers calls
        // from every section.
        List<String> calls = new ArrayList<>();

        System.out.println("== ByteDanceBannerAd: show, the SDK renders, a click");
        FrameLayout bannerContainer = addContainer(screen);
        config.setBannerActivity(activity);
        config.setBannerContainer(bannerContainer);
        new ByteDanceBannerAd(new TTNativeExpressAd(activity, new AdSlot.Builder().build()), activity, config)
                .show(GameHost.listener(MMBannerAd.AdBannerActionListener.class, calls));
        // Clicks the view the banner adapter put into its container; AdaptersTest shows this click
        // yielding onAdClicked.
        bannerContainer.getChildAt(0).performClick();

        System.out.println("== BytedanceFeedAd: registerView, a download progress from the SDK");
        BytedanceFeedAd bytedanceFeedAd = new BytedanceFeedAd(new TTFeedAd() {
            @Override
            public int getInteractionType() {
                // AdaptersTest maps interaction type 4 to 1, so the line printed below reads 1.
                return 4;
            }
        }, activity, config);
        View bytedanceView = new View(activity);
        addContainer(screen).addView(bytedanceView);
        // The container passed is the feed view's own parent; for TencentFeedAd, AdaptersTest
        // shows that a view outside the container is not registered.
        bytedanceFeedAd.registerView(activity, (FrameLayout) bytedanceView.getParent(), bytedanceView, Collections.singletonList(bytedanceView), null, null,
                GameHost.listener(MMFeedAd.FeedAdInteractionListener.class, calls), null);
        bytedanceFeedAd.setDownLoadListener(GameHost.listener(MMFeedAd.FeedAdAppDownLoadListener.class, calls));
        // 250 of 1000 bytes: AdaptersTest shows this giving onDownloadProgress with 25.
        bytedanceFeedAd.onDownloadActive(1000, 250, "app.apk", "App");
        System.out.println("bytedance feed interaction type " + bytedanceFeedAd.getInteractionType());

        System.out.println("== TencentFeedAd: registerView, a click");
        TencentFeedAd tencentFeedAd = new TencentFeedAd(new NativeUnifiedADData() {
            @Override
            public int getAdPatternType() {
                // With pattern 1 the image list holds getImgUrl's one address, so get(0).url below
                // prints that address.
                return 1;
            }

            @Override
            public String getImgUrl() {
                return "https://ads.example/image.png";
            }
        }, activity, config);
        View tencentView = new View(activity);
        FrameLayout tencentContainer = addContainer(screen);
        tencentContainer.addView(tencentView);
        tencentFeedAd.registerView(activity, tencentContainer, tencentView, Collections.singletonList(tencentView), null, null,
                GameHost.listener(MMFeedAd.FeedAdInteractionListener.class, calls), null);
        tencentView.performClick();
        System.out.println("tencent feed pattern " + tencentFeedAd.getPatternType() + ", image " + tencentFeedAd.getImageList().get(0).url);

        // Started just before the config calls and stopped in finally, so the process never
        // outlives this section.
        Process server = GameHost.startConfigServer();
        try {
            System.out.println("== ApiConfigModel.configure (server " + System.getProperty("ad.server") + ")");
            ApiConfigModel.initialize(activity);
            ApiConfigModel.getInstance().configure("host_example", null, GameHost.listener(ConfigCallback.class, calls));
            GameHost.awaitAdSdks();
            System.out.println("== ApiConfigModel.refreshConfig");
            // Called only after configure's SDK starts have been awaited, so the two config rounds
            // print one after the other.
            ApiConfigModel.getInstance().refreshConfig();
            GameHost.awaitAdSdks();
        } finally {
            server.destroy();
        }

        System.out.println("== ApiConfigModel.setPersonalizedAdEnabled(false)");
        ApiConfigModel.setPersonalizedAdEnabled(false);
        // Prints the flag as three places hold it, showing which of them setPersonalizedAdEnabled
        // reached.
        System.out.println("personalized: model " + ApiConfigModel.getPersonalizedAdEnabled() + ", settings "
                + AdSettingsState.personalizedAdEnabled + ", mimo " + MimoSdk.personalizedAdEnabled);

        System.out.println("== InitReporter.report");
        InitReporter.report("init", "THIRD_INIT", "tencent", 40020, "app id invalid", 1);

        System.out.println("== AdSlotUtils.getPrice({price=1.5})");
        // A price given as a string is parsed: AdSlotUtilsTest shows "1.5" giving 1.5.
        System.out.println("price " + AdSlotUtils.getPrice(Collections.singletonMap("price", "1.5")));
    }

    /**
     * Gives each section its own child of the screen, so the views each section adds start at
     * index 0.
     */
    private static FrameLayout addContainer(FrameLayout screen) {
        FrameLayout container = new FrameLayout(screen.getContext());
        screen.addView(container);
        return container;
    }
}
