/*
 * Drives each mediation adapter as the host would, over a Robolectric activity whose screen holds
 * one new container per ad. SDK events come either from the SDK objects themselves or from the
 * Data and Feed subclasses, whose fields a test changes between calls. Every listener from
 * GameHost.listener records its method names, with arguments in brackets, into calls. Tracked
 * events are read back from log entries under the tag MMAdTrack, so a test can compare listener
 * calls and tracked actions as two ordered lists.
 */
package com.xiaomi.ad.mediation.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import demo.GameHost;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The adapters as the ad host drives them, with the SDKs' events coming from their stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * JUnit makes a new instance for each test, so calls and config start fresh every time.
     */
    private final List<String> calls = new ArrayList<>();
    private final AdInternalConfig config = new AdInternalConfig();
    private Activity activity;
    private FrameLayout screen;

    /** A Tencent native ad whose content and app status the test sets. */
    private static class Data extends NativeUnifiedADData {
        /**
         * Starts at 1, the pattern whose image list holds the one getImgUrl address.
         */
        int pattern = 1;
        int status;
        int progress;
        NativeADEventListener listener;

        @Override
        public int getAdPatternType() {
            return pattern;
        }

        @Override
        public String getImgUrl() {
            return "img";
        }

        @Override
        public List<String> getImgList() {
            return Arrays.asList("img1", "img2");
        }

        @Override
        public boolean isAppAd() {
            return true;
        }

        @Override
        public int getAppStatus() {
            return status;
        }

        @Override
        public int getProgress() {
            return progress;
        }

        /**
         * Keeps the listener so a test can fire onADStatusChanged itself; it stays null when
         * registerView never sets one, which one test asserts.
         */
        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            this.listener = listener;
            // Still hands the listener to the parent, so whatever the SDK object does with it
            // stays in place.
            super.setNativeAdEventListener(listener);
        }
    }

    /** A Bytedance feed ad whose image mode and interaction type the test sets. */
    private static class Feed extends TTFeedAd {
        /**
         * Both start at 0 and are set by a test before each read through the adapter.
         */
        int imageMode;
        int interaction;

        @Override
        public int getImageMode() {
            return imageMode;
        }

        @Override
        public int getInteractionType() {
            return interaction;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);
        config.adPositionId = "position";
    }

    private FrameLayout container() {
        FrameLayout container = new FrameLayout(activity);
        screen.addView(container);
        return container;
    }

    private View feedView(FrameLayout container) {
        View view = new View(activity);
        container.addView(view);
        return view;
    }

    /**
     * Returns the tracked messages in logging order, such as "tencent DOWNLOAD_START".
     */
    private static List<String> tracked() {
        List<String> actions = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MMAdTrack")) {
            actions.add(item.msg);
        }
        return actions;
    }

    @Test
    public void tencentRewardVideoRefusesAnInvalidOrShownAd() {
        // The SDK's own listener records into a throwaway list, so calls holds only what the
        // adapter reports.
        RewardVideoAD sdkAd = new RewardVideoAD(activity, "position", GameHost.listener(RewardVideoADListener.class, new ArrayList<>()));
        TencentRewardVideoAd ad = new TencentRewardVideoAd(sdkAd, activity, config);
        ad.setInteractionListener(GameHost.listener(MMRewardVideoAd.RewardVideoAdInteractionListener.class, calls));
        // The first show comes before loadAD and is refused, tracked with -2100; after the load
        // one show goes through, and the third call is refused with -2200. The two refusals are
        // the only tracked events and the only two listener calls, both onAdError.
        ad.showAd(activity);
        sdkAd.loadAD();
        ad.showAd(activity);
        ad.showAd(activity);
        assertEquals(Arrays.asList("tencent VIDEO_FAIL -2100 ", "tencent VIDEO_FAIL -2200 "), tracked());
        assertEquals(2, calls.size());
        assertTrue(calls.get(0).startsWith("onAdError") && calls.get(1).startsWith("onAdError"));
    }

    @Test
    public void tencentFeedAdWrapsTheFeedViewAndRelaysItsEvents() {
        FrameLayout container = container();
        View view = feedView(container);
        new TencentFeedAd(new Data(), activity, config).registerView(activity, container, view, Collections.singletonList(view), null, null,
                GameHost.listener(MMFeedAd.FeedAdInteractionListener.class, calls), null);
        // registerView puts a NativeAdContainer as the container's first child, wrapping the feed
        // view.
        assertTrue(container.getChildAt(0) instanceof NativeAdContainer);
        view.performClick();
        // One click gives onAdShown and then onAdClicked, in that order.
        assertEquals(Arrays.asList("onAdShown", "onAdClicked"), calls);
    }

    @Test
    public void tencentFeedAdIgnoresAFeedViewOutsideTheContainer() {
        Data data = new Data();
        FrameLayout container = container();
        View view = new View(activity);
        // The view was never added to the container, so registerView sets no event listener and
        // adds nothing.
        new TencentFeedAd(data, activity, config).registerView(activity, container, view, Collections.singletonList(view), null, null, null, null);
        assertNull(data.listener);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void tencentFeedImagesFollowThePatternType() {
        Data data = new Data();
        TencentFeedAd ad = new TencentFeedAd(data, activity, config);
        // Indexed by pattern type 0 to 5: null where getImageList returns null, the getImgList
        // pair for 3, and the single getImgUrl address for 1, 2 and 4.
        String[] expected = {null, "[img]", "[img]", "[img1, img2]", "[img]", null};
        for (int pattern = 0; pattern <= 5; pattern++) {
            data.pattern = pattern;
            List<MMAdImage> images = ad.getImageList();
            List<String> urls = new ArrayList<>();
            for (MMAdImage image : images == null ? Collections.<MMAdImage>emptyList() : images) {
                urls.add(image.url);
            }
            assertEquals("pattern " + pattern, expected[pattern], images == null ? null : urls.toString());
        }
    }

    @Test
    public void tencentDownloadTracksStartAndSuccessOnce() {
        Data data = new Data();
        TencentFeedAd ad = new TencentFeedAd(data, activity, config);
        FrameLayout container = container();
        // Registered with no click views; data.listener is still set here, and the rest of the
        // test depends on that.
        ad.registerView(activity, container, feedView(container), null, null, null, null, null);
        ad.setDownLoadListener(GameHost.listener(MMFeedAd.FeedAdAppDownLoadListener.class, calls));
        // Four status changes lead to five listener calls, fixed in order by the first assertion.
        // The finished status is reported twice, yet tracking records start and success once each.
        data.status = 4;
        data.listener.onADStatusChanged();
        data.progress = 50;
        data.listener.onADStatusChanged();
        data.status = 8;
        data.listener.onADStatusChanged();
        data.listener.onADStatusChanged();
        assertEquals(Arrays.asList("onIdle", "onDownloadProgress[0]", "onDownloadProgress[50]", "onDownloadFinished", "onDownloadFinished"), calls);
        assertEquals(Arrays.asList("tencent DOWNLOAD_START", "tencent DOWNLOAD_SUCCESS"), tracked());
    }

    @Test
    public void bytedanceFeedMapsPatternAndInteraction() {
        Feed feed = new Feed();
        BytedanceFeedAd ad = new BytedanceFeedAd(feed, activity, config);
        // Pairs of image mode and expected pattern type: 15 and 5 both map to 5, and the unlisted
        // 7 gives 0.
        int[][] patterns = {{2, 2}, {3, 1}, {4, 4}, {5, 5}, {15, 5}, {7, 0}};
        for (int[] pattern : patterns) {
            feed.imageMode = pattern[0];
            assertEquals("image mode " + pattern[0], pattern[1], ad.getPatternType());
        }
        // Pairs of SDK interaction type and the type the adapter returns; 4 becomes 1, 5 becomes 4
        // and the unlisted 9 gives 0.
        int[][] interactions = {{2, 2}, {3, 3}, {4, 1}, {5, 4}, {9, 0}};
        for (int[] interaction : interactions) {
            feed.interaction = interaction[0];
            assertEquals("interaction " + interaction[0], interaction[1], ad.getInteractionType());
        }
    }

    @Test
    public void bytedanceFeedRegistersClicksOnlyWithClickViews() {
        FrameLayout container = container();
        View view = feedView(container);
        // With an empty click list the click reaches no listener, and there is not even an
        // onAdShown.
        new BytedanceFeedAd(new Feed(), activity, config).registerView(activity, container, view, Collections.emptyList(), null, null,
                GameHost.listener(MMFeedAd.FeedAdInteractionListener.class, calls), null);
        view.performClick();
        assertTrue(calls.isEmpty());
        // Registering the same view again, this time as a click view, produces onAdShown and
        // onAdClicked, which the shared calls list then holds alone.
        new BytedanceFeedAd(new Feed(), activity, config).registerView(activity, container, view, Collections.singletonList(view), null, null,
                GameHost.listener(MMFeedAd.FeedAdInteractionListener.class, calls), null);
        view.performClick();
        assertEquals(Arrays.asList("onAdShown", "onAdClicked"), calls);
    }

    @Test
    public void bytedanceFeedPassesEachVideoReportOnAsItself() {
        // The recording listener stands in for the SDK's video reporter, so its call names and
        // millisecond arguments show what the adapter passed on.
        TTFeedAd.CustomVideo video = GameHost.listener(TTFeedAd.CustomVideo.class, calls);
        BytedanceFeedAd ad = new BytedanceFeedAd(new Feed() {
            @Override
            public CustomVideo getCustomVideo() {
                return video;
            }
        }, activity, config);
        ad.reportVideoPause(1200);
        ad.reportVideoContinue(1500);
        assertEquals(Arrays.asList("reportVideoPause[1200]", "reportVideoContinue[1500]"), calls);
    }

    @Test
    public void bytedanceFeedDownloadReportsPercentAndNothingAfterDestroy() {
        BytedanceFeedAd ad = new BytedanceFeedAd(new Feed(), activity, config);
        ad.setDownLoadListener(GameHost.listener(MMFeedAd.FeedAdAppDownLoadListener.class, calls));
        // A zero total and a negative total both give 0 percent, while 250 of 1000 gives 25.
        ad.onDownloadActive(0, 0, "app.apk", "App");
        ad.onDownloadActive(-1, 10, "app.apk", "App");
        ad.onDownloadActive(1000, 250, "app.apk", "App");
        ad.onDownloadFinished(1000, "app.apk", "App");
        // After destroy the next finish adds neither a listener call nor a tracked event, so only
        // four tracked entries remain. The first two come from the first ad, whose three progress
        // reports tracked one start.
        ad.destroy();
        ad.onDownloadFinished(1000, "app.apk", "App");
        // This ad has no download listener, yet it still tracks its start and success, the last
        // two tracked entries.
        BytedanceFeedAd sized = new BytedanceFeedAd(new Feed(), activity, config);
        sized.onDownloadActive(1000, 250, "app.apk", "App");
        sized.onDownloadFinished(1000, "app.apk", "App");
        assertEquals(Arrays.asList("onDownloadProgress[0]", "onDownloadProgress[0]", "onDownloadProgress[25]", "onDownloadFinished"), calls);
        assertEquals(Arrays.asList("bytedance DOWNLOAD_START", "bytedance DOWNLOAD_SUCCESS", "bytedance DOWNLOAD_START", "bytedance DOWNLOAD_SUCCESS"), tracked());
    }

    @Test
    public void byteDanceBannerShowsTheRenderedViewUntilDisliked() {
        FrameLayout container = container();
        config.setBannerActivity(activity);
        config.setBannerContainer(container);
        new ByteDanceBannerAd(new TTNativeExpressAd(activity, new AdSlot.Builder().build()), activity, config)
                .show(GameHost.listener(MMBannerAd.AdBannerActionListener.class, calls));
        container.getChildAt(0).performClick();
        // The long click empties the container and reports onAdDismissed after the earlier show
        // and click.
        container.getChildAt(0).performLongClick();
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("onAdShow", "onAdClicked", "onAdDismissed"), calls);
    }

    @Test
    public void bytedanceTemplateReportsOneShowPerListener() {
        FrameLayout container = container();
        config.setTemplateContainer(container);
        BytedanceTemplateAd ad = new BytedanceTemplateAd(new TTNativeExpressAd(activity, new AdSlot.Builder().build()), activity, config);
        ad.showAd(GameHost.listener(MMTemplateAd.TemplateAdInteractionListener.class, calls));
        View view = container.getChildAt(0);
        // Detaching and re-attaching the view reports no second show; only a new showAd with its
        // own listener adds one.
        container.removeView(view);
        container.addView(view);
        assertEquals(Collections.singletonList("onAdShow"), calls);
        ad.showAd(GameHost.listener(MMTemplateAd.TemplateAdInteractionListener.class, calls));
        assertEquals(Arrays.asList("onAdShow", "onAdShow"), calls);
    }

    @Test
    public void tencentBannerWithoutActivityMovesOnARepeatedShow() {
        UnifiedBannerView bannerView = new UnifiedBannerView(activity, "position", GameHost.listener(UnifiedBannerADListener.class, calls));
        // No banner activity in the config here, yet a second show still moves the banner into the
        // second container and empties the first.
        TencentBannerAd banner = new TencentBannerAd(activity, bannerView, config);
        FrameLayout first = container();
        FrameLayout second = container();
        banner.setContainer(first);
        banner.show(null);
        banner.setContainer(second);
        banner.show(null);
        assertEquals(0, first.getChildCount());
        assertSame(bannerView, second.getChildAt(0));
    }

    @Test
    public void tencentBannerAndTemplateMoveOnARepeatedShowAndDestroyTwice() {
        UnifiedBannerView bannerView = new UnifiedBannerView(activity, "position", GameHost.listener(UnifiedBannerADListener.class, calls));
        bannerView.loadAD();
        config.setBannerActivity(activity);
        TencentBannerAd banner = new TencentBannerAd(activity, bannerView, config);
        List<NativeExpressADView> views = new ArrayList<>();
        // The proxy keeps the views from onADLoaded, and views.get(0) on the next line depends on
        // loadAD delivering them before it returns.
        new NativeExpressAD(activity, "position", (NativeExpressADListener) Proxy.newProxyInstance(NativeExpressADListener.class.getClassLoader(),
                new Class<?>[]{NativeExpressADListener.class}, (proxy, method, args) -> method.getName().equals("onADLoaded") && views.addAll((List) args[0]))).loadAD(1);
        TencentTemplateAd template = new TencentTemplateAd(activity, views.get(0), config);
        FrameLayout first = container();
        FrameLayout second = container();
        banner.setContainer(first);
        banner.show(null);
        template.setContainer(first);
        template.showAd(null);
        banner.setContainer(second);
        banner.show(null);
        template.setContainer(second);
        template.showAd(null);
        // Both ads moved on their second show; in the second container the banner sits at index 0
        // and the template at 1, in the order they were shown.
        assertEquals(0, first.getChildCount());
        assertSame(bannerView, second.getChildAt(0));
        assertSame(views.get(0), second.getChildAt(1));
        // Each adapter is destroyed twice without an exception, and afterwards the second
        // container is empty.
        banner.destroy();
        banner.destroy();
        template.destroy();
        template.destroy();
        assertEquals(0, second.getChildCount());
    }
}
