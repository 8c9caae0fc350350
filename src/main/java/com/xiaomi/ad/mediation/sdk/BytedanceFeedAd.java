/*
 * Adapts one loaded openadsdk TTFeedAd to the MMFeedAd contract. The constructor copies the icon
 * and image list into MMAdImage objects, and the getters read the other fields straight from the
 * wrapped ad or its ComplianceInfo, mapping mode and interaction codes where needed. registerView
 * hands the caller's views to the wrapped ad with this object as its interaction listener, and for
 * pattern type 5 it also installs a video listener that tracks events and forwards them to the
 * caller's video listener. setDownLoadListener registers this object for download callbacks, which
 * turn progress into percentages and track start, success and install events through inherited
 * helpers. Most methods first consult PatchProxy and return its result instead of running their
 * own body when that result is marked supported.
 */
package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both openadsdk listener interfaces itself, so the same instance is passed as the
 * interaction listener in registerView and as the download listener in setDownLoadListener; the
 * callbacks then reach the inherited notify and track helpers directly.
 */
public class BytedanceFeedAd extends MMFeedAd implements TTAppDownloadListener, TTNativeAd.AdInteractionListener {
    /**
     * Static handle passed to every PatchProxy.proxy call in this class, each call adding its own
     * method number; the anonymous video listener declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected static final String LOG_TAG = BytedanceFeedAd.class.getSimpleName();

    /**
     * The wrapped ad; almost every getter and callback reads from it, and destroy releases it.
     */
    private TTFeedAd feedAd;

    /**
     * Stays null when the wrapped ad reports no icon, so getIcon can return null.
     */
    private MMAdImage icon;
    /**
     * Never null after construction; holds one MMAdImage per source image in source order, and is
     * empty when the source list is null or empty.
     */
    private List<MMAdImage> imageList;
    /**
     * Set true by onVideoAdPaused and false by onVideoAdStartPlay and onVideoAdContinuePlay in the
     * video listener that registerView installs.
     */
    private boolean videoPaused = false;
    /**
     * Set by the first onDownloadActive report of a download. It gates the
     * single DOWNLOAD_SUCCESS track in onDownloadFinished, which clears it again.
     */
    private boolean downloadStarted = false;

    /**
     * Converts the wrapped ad's images once, so getIcon and getImageList do no work later and
     * reflect the ad as it was at construction time.
     */
    public BytedanceFeedAd(TTFeedAd ad, Context context, AdInternalConfig config) {
        super(context, config);
        this.feedAd = ad;
        TTImage icon = feedAd.getIcon();
        if (icon != null) {
            this.icon = new MMAdImage(icon.getImageUrl(), icon.getWidth(), icon.getHeight());
        }

        // The local list shadows the field; the field is created before the null check so it ends
        // up empty rather than null when the ad has no images.
        List<TTImage> imageList = feedAd.getImageList();
        this.imageList = new ArrayList<>();
        if (imageList != null) {
            for (TTImage bytedanceImage : imageList) {
                this.imageList.add(new MMAdImage(
                        bytedanceImage.getImageUrl(),
                        bytedanceImage.getWidth(), bytedanceImage.getHeight()));
            }
        }
    }

    /**
     * Getters of this shape return the PatchProxy result when it is supported and otherwise the
     * wrapped ad's value, here its title.
     */
    @Override
    public String getTitle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1290, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : feedAd.getTitle();
    }

    /**
     * The brand is taken from the wrapped ad's source field.
     */
    @Override
    public String getBrand() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1291, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : feedAd.getSource();
    }

    @Override
    public String getAppName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1292, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The compliance getters share this shape: a null ComplianceInfo yields null rather than
        // an exception, and otherwise the one matching field is returned.
        ComplianceInfo complianceInfo = feedAd.getComplianceInfo();
        return complianceInfo == null ? null : complianceInfo.getAppName();
    }

    @Override
    public String getAppVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1293, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        ComplianceInfo complianceInfo = feedAd.getComplianceInfo();
        return complianceInfo == null ? null : complianceInfo.getAppVersion();
    }

    @Override
    public String getDeveloperName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1294, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        ComplianceInfo complianceInfo = feedAd.getComplianceInfo();
        return complianceInfo == null ? null : complianceInfo.getDeveloperName();
    }

    @Override
    public String getPrivacyUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1295, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        ComplianceInfo complianceInfo = feedAd.getComplianceInfo();
        return complianceInfo == null ? null : complianceInfo.getPrivacyUrl();
    }

    @Override
    public String getPermissionUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1296, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        ComplianceInfo complianceInfo = feedAd.getComplianceInfo();
        return complianceInfo == null ? null : complianceInfo.getPermissionUrl();
    }

    /**
     * Maps to the compliance function-description URL; no separate introduction field is read.
     */
    @Override
    public String getIntroductionUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1297, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        ComplianceInfo complianceInfo = feedAd.getComplianceInfo();
        return complianceInfo == null ? null : complianceInfo.getFunctionDescUrl();
    }

    @Override
    public String getDescription() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1298, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : feedAd.getDescription();
    }

    /**
     * Returns the raw image mode, unlike getPatternType, which maps the same value into a smaller
     * set.
     */
    @Override
    public int getAdStyle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1299, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : feedAd.getImageMode();
    }

    @Override
    public int getMaterialWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1300, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : feedAd.getAdViewWidth();
    }

    @Override
    public int getMaterialHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1301, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : feedAd.getAdViewHeight();
    }

    @Override
    public String getAssetOrientation() {
        return "";
    }

    /**
     * Returns the value built in the constructor without consulting PatchProxy; it may be null.
     */
    @Override
    public MMAdImage getIcon() {
        return this.icon;
    }

    /**
     * Returns the field itself, so changes a caller makes to the list are seen by later callers.
     */
    @Override
    public List<MMAdImage> getImageList() {
        return this.imageList;
    }

    @Override
    public Bitmap getAdLogo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1302, new Class[0], Bitmap.class);
        return proxy.isSupported ? (Bitmap) proxy.result : feedAd.getAdLogo();
    }

    /**
     * Returns the wrapped ad's interaction type unmapped; getInteractionType returns the mapped
     * form of the same source value.
     */
    @Override
    public int getMaterialType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1303, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : feedAd.getInteractionType();
    }

    /**
     * Reports true whatever the state of the wrapped ad.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public int getPatternType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1304, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Mode 3 becomes 1, modes 2 and 4 keep their values, 5 and 15 both become 5, and any other
        // mode becomes 0; for example, mode 15 gives 5, which makes registerView install the video
        // listener.
        switch (feedAd.getImageMode()) {
            case 2:
                return 2;
            case 3:
                return 1;
            case 4:
                return 4;
            case 5:
            case 15:
                return 5;
            default:
                return 0;
        }
    }

    @Override
    public int getInteractionType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1305, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Source 4 becomes 1, 5 becomes 4, 2 and 3 keep their values, and any other value becomes
        // 0; for example, source type 5 gives 4.
        switch (feedAd.getInteractionType()) {
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 1;
            case 5:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * The context argument goes only to PatchProxy; the view itself comes from the wrapped ad.
     */
    @Override
    public View getVideoView(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1306, new Class[]{Context.class}, View.class);
        return proxy.isSupported ? (View) proxy.result : feedAd.getAdView();
    }

    @Override
    public String getVideoUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1307, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Gives an empty string, not null, when the ad has no custom video object.
        if (feedAd.getCustomVideo() != null) {
            return feedAd.getCustomVideo().getVideoUrl();
        }
        return "";
    }

    /**
     * The report methods below first run the inherited handling and then pass the same arguments
     * to the custom video object when the ad has one; only this one also tracks an interaction,
     * and it tracks VIDEO_START even without a custom video object.
     */
    @Override
    public void reportVideoStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.reportVideoStart();
        if (feedAd.getCustomVideo() != null) {
            feedAd.getCustomVideo().reportVideoStart();
        }
        trackInteraction("VIDEO_START");
    }

    @Override
    public void reportVideoAutoStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.reportVideoAutoStart();
        if (feedAd.getCustomVideo() != null) {
            feedAd.getCustomVideo().reportVideoAutoStart();
        }
    }

    @Override
    public void reportVideoBreak(long position) {
        if (PatchProxy.proxy(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 1310, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The position is passed on unchanged to both the inherited method and the custom video
        // object.
        super.reportVideoBreak(position);
        if (feedAd.getCustomVideo() != null) {
            feedAd.getCustomVideo().reportVideoBreak(position);
        }
    }

    @Override
    public void reportVideoContinue(long position) {
        if (PatchProxy.proxy(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 1311, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.reportVideoContinue(position);
        if (feedAd.getCustomVideo() != null) {
            feedAd.getCustomVideo().reportVideoContinue(position);
        }
    }

    @Override
    public void reportVideoError(long position, int errorCode, int extraCode) {
        if (PatchProxy.proxy(new Object[]{new Long(position), new Integer(errorCode), new Integer(extraCode)}, this, changeQuickRedirect, false, 1312, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.reportVideoError(position, errorCode, extraCode);
        if (feedAd.getCustomVideo() != null) {
            feedAd.getCustomVideo().reportVideoError(position, errorCode, extraCode);
        }
    }

    @Override
    public void reportVideoFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.reportVideoFinish();
        if (feedAd.getCustomVideo() != null) {
            feedAd.getCustomVideo().reportVideoFinish();
        }
    }

    @Override
    public void reportVideoPause(long position) {
        if (PatchProxy.proxy(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 1314, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.reportVideoPause(position);
        if (feedAd.getCustomVideo() != null) {
            feedAd.getCustomVideo().reportVideoPause(position);
        }
    }

    @Override
    public void reportVideoStartError(int errorCode, int extraCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), new Integer(extraCode)}, this, changeQuickRedirect, false, 1315, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.reportVideoStartError(errorCode, extraCode);
        if (feedAd.getCustomVideo() != null) {
            feedAd.getCustomVideo().reportVideoStartError(errorCode, extraCode);
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public String getCTAText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1316, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : feedAd.getButtonText();
    }

    @Override
    public String getPackageName() {
        return "";
    }

    @Override
    public String getVideoCoverImage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1317, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A missing wrapped ad or cover image yields an empty string, so the non-proxy path never
        // returns null.
        if (feedAd == null || feedAd.getVideoCoverImage() == null) {
            return "";
        }
        return feedAd.getVideoCoverImage() != null ? feedAd.getVideoCoverImage().getImageUrl() : "";
    }

    @Override
    public long getVideoDuration() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1318, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (feedAd != null) {
            // The duration is multiplied by 1000 and truncated, so 15.25 becomes 15250 and 0.0005
            // becomes 0; the result is 0 when no ad is wrapped.
            return (long) (feedAd.getVideoDuration() * 1000.0d);
        }
        return 0L;
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inherited teardown runs before the wrapped ad is destroyed; onDownloadFinished checks
        // isDestroyed before it acts.
        super.destroy();
        if (this.feedAd != null) {
            this.feedAd.destroy();
        }
    }

    @Override
    public void registerView(Context context, ViewGroup viewGroup, View view, List<View> clickViews, List<View> creativeViews,
                             FrameLayout.LayoutParams layoutParams, final FeedAdInteractionListener listener,
                             final FeedAdVideoListener videoListener) {
        if (PatchProxy.proxy(new Object[]{context, viewGroup, view, clickViews, creativeViews, layoutParams, listener, videoListener}, this,
                changeQuickRedirect, false, 1320,
                new Class[]{Context.class, ViewGroup.class, View.class, List.class, List.class,
                        FrameLayout.LayoutParams.class, FeedAdInteractionListener.class, FeedAdVideoListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The inherited registration runs first with every argument, before the wrapped ad sees
        // any view.
        super.registerView(context, viewGroup, view, clickViews, creativeViews, layoutParams, listener, videoListener);
        // With a null or empty click list the wrapped ad gets no views and this object is not
        // registered here for onAdClicked, onAdCreativeClick and onAdShow; the video listener
        // below is still installed when the pattern allows it.
        if (clickViews != null && !clickViews.isEmpty()) {
            feedAd.registerViewForInteraction(viewGroup, clickViews, creativeViews, this);
        }
        // getPatternType runs its own PatchProxy check, so a supported proxy result can decide
        // whether the listener is installed; only the value 5 installs it.
        if (getPatternType() == 5) {
            feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onVideoLoad(TTFeedAd ad) {
                    if (PatchProxy.proxy(new Object[]{ad}, this, changeQuickRedirect, false, 1335,
                            new Class[]{TTFeedAd.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    MLog.d(BytedanceFeedAd.LOG_TAG, "onVideoLoad");
                    // Tracked before the caller's listener runs, and even when no video listener
                    // was given.
                    BytedanceFeedAd.this.trackInteraction("VIDEO_LOADED");
                    if (videoListener != null) {
                        // The wrapped ad's duration is cast straight to int, dropping any
                        // fraction; unlike getVideoDuration it is not multiplied by 1000.
                        videoListener.onVideoLoaded((int) feedAd.getVideoDuration());
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), new Integer(extraCode)}, this, changeQuickRedirect, false, 1336, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    MLog.d(BytedanceFeedAd.LOG_TAG, "onVideoError code is " + errorCode + "error is " + extraCode);
                    // The extra code is tracked as text and also becomes the message of an
                    // MMAdError whose code is the error code; for example, codes 3 and 7 give an
                    // error with code 3 and message "7".
                    BytedanceFeedAd.this.trackErrorAction("VIDEO_FAIL", errorCode, extraCode + "");
                    if (videoListener != null) {
                        MMAdError adError = new MMAdError(errorCode);
                        adError.errorMessage = extraCode + "";
                        videoListener.onVideoError(adError);
                    }
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                    if (PatchProxy.proxy(new Object[]{ad}, this, changeQuickRedirect, false, 1337, new Class[]{TTFeedAd.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    MLog.d(BytedanceFeedAd.LOG_TAG, "onVideoAdStartPlay");
                    // Clears the pause flag, because a fresh start follows any earlier pause.
                    BytedanceFeedAd.this.videoPaused = false;
                    BytedanceFeedAd.this.trackInteraction("VIDEO_START");
                    if (videoListener != null) {
                        videoListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ad) {
                    if (PatchProxy.proxy(new Object[]{ad}, this, changeQuickRedirect, false, 1338, new Class[]{TTFeedAd.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Pause and resume only flip the flag and notify the caller; no interaction is
                    // tracked for them.
                    BytedanceFeedAd.this.videoPaused = true;
                    MLog.d(BytedanceFeedAd.LOG_TAG, "onVideoAdPaused");
                    if (videoListener != null) {
                        videoListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {
                    if (PatchProxy.proxy(new Object[]{ad}, this, changeQuickRedirect, false, 1339, new Class[]{TTFeedAd.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    BytedanceFeedAd.this.videoPaused = false;
                    MLog.d(BytedanceFeedAd.LOG_TAG, "onVideoAdContinuePlay");
                    if (videoListener != null) {
                        videoListener.onVideoResume();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (PatchProxy.proxy(new Object[]{new Long(current), new Long(duration)}, this, changeQuickRedirect, false, 1340, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Progress is logged only when a caller listener exists, and the values pass
                    // through unchanged.
                    if (videoListener != null) {
                        MLog.d(BytedanceFeedAd.LOG_TAG, "onProgressUpdate: current= " + current + ", duration= " + duration);
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdComplete(TTFeedAd ad) {
                    if (PatchProxy.proxy(new Object[]{ad}, this, changeQuickRedirect, false, 1341, new Class[]{TTFeedAd.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    MLog.d(BytedanceFeedAd.LOG_TAG, "onVideoAdComplete");
                    // Completion is tracked as VIDEO_FINISH before the caller is told.
                    BytedanceFeedAd.this.trackInteraction("VIDEO_FINISH");
                    if (videoListener != null) {
                        videoListener.onVideoCompleted();
                    }
                }
            });
        }
    }

    /**
     * The caller's listener is passed to the inherited method, and this object is registered with
     * the wrapped ad so the download callbacks below can reach it through the notify helpers.
     */
    @Override
    public void setDownLoadListener(FeedAdAppDownLoadListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1321, new Class[]{FeedAdAppDownLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setDownLoadListener(listener);
        feedAd.setDownloadListener(this);
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        if (PatchProxy.proxy(new Object[]{view, ad}, this, changeQuickRedirect, false, 1322, new Class[]{View.class, TTNativeAd.class}, Void.TYPE).isSupported) {
            return;
        }
        notifyAdClicked();
    }

    /**
     * Creative clicks are routed through onAdClicked, so either kind of click produces one
     * notifyAdClicked and passes both PatchProxy checks.
     */
    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        if (PatchProxy.proxy(new Object[]{view, ad}, this, changeQuickRedirect, false, 1323, new Class[]{View.class, TTNativeAd.class}, Void.TYPE).isSupported) {
            return;
        }
        onAdClicked(view, ad);
    }

    /**
     * Called by the wrapped ad once it is registered in registerView; forwarded unchanged.
     */
    @Override
    public void onAdShow(TTNativeAd ad) {
        if (PatchProxy.proxy(new Object[]{ad}, this, changeQuickRedirect, false, 1324, new Class[]{TTNativeAd.class}, Void.TYPE).isSupported) {
            return;
        }
        notifyAdShown();
    }

    /**
     * Download callback with no byte counts; forwarded to the inherited idle notice.
     */
    @Override
    public void onIdle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        notifyAppIdle();
    }

    @Override
    public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
        if (PatchProxy.proxy(new Object[]{new Long(totalBytes), new Long(currentBytes), fileName, appName}, this, changeQuickRedirect, false, 1326, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first report tracks DOWNLOAD_START. A report without a positive total cannot yield
        // a percentage, so it is passed on as 0 progress. Checking the total here also prevents
        // division by zero below.
        if (!downloadStarted) {
            downloadStarted = true;
            trackInteraction("DOWNLOAD_START");
        }
        if (totalBytes <= 0) {
            notifyDownloadProgress(0);
            return;
        }
        // Integer division truncates: 2,500,000 of 10,000,000 bytes gives 25, and 999 of 1,000
        // gives 99; current bytes above the total would give more than 100, since no bound is
        // applied.
        notifyDownloadProgress((int) ((currentBytes * 100) / totalBytes));
    }

    /**
     * Pause forwards without byte counts or names; downloadStarted stays set, so a later
     * onDownloadActive does not track DOWNLOAD_START again.
     */
    @Override
    public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
        if (PatchProxy.proxy(new Object[]{new Long(totalBytes), new Long(currentBytes), fileName, appName}, this, changeQuickRedirect, false, 1327, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        notifyDownloadPause();
    }

    /**
     * Failure also leaves downloadStarted set, so resuming the same download tracks no second
     * start.
     */
    @Override
    public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
        if (PatchProxy.proxy(new Object[]{new Long(totalBytes), new Long(currentBytes), fileName, appName}, this, changeQuickRedirect, false, 1328, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        notifyDownloadFailed();
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (PatchProxy.proxy(new Object[]{new Long(totalBytes), fileName, appName}, this, changeQuickRedirect, false, 1329, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        MLog.d(LOG_TAG, "onDownloadFinished");
        // After destroy nothing below runs: no inherited state change, no tracking and no finish
        // notice.
        if (isDestroyed()) {
            return;
        }
        // Runs before the finish notice whether or not a start was seen.
        setDownLoadState();
        if (downloadStarted) {
            this.downloadStarted = false;
            trackInteraction("DOWNLOAD_SUCCESS");
        }
        // The finish notice is sent even when no DOWNLOAD_START was tracked, for example when this
        // is the first callback seen for a download.
        notifyDownloadFinished();
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (PatchProxy.proxy(new Object[]{fileName, appName}, this, changeQuickRedirect, false, 1330, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // INSTALL_SUCCESS is tracked, after resetDownState, only when the inherited
        // mDownloadFinished flag is set; notifyInstalled below runs either way.
        if (mDownloadFinished) {
            resetDownState();
            trackInteraction("INSTALL_SUCCESS");
        }
        notifyInstalled();
    }

    /**
     * The name is constant and does not go through PatchProxy.
     */
    @Override
    public String getDspName() {
        return "bytedance";
    }
}
