/*
 * Adapts one Tencent native ad object (NativeUnifiedADData) to the mediation layer's MMFeedAd
 * contract. Most getters read straight from that object; app-detail getters go through its
 * compliance info and return null when it is absent. The host must call getVideoView and place the
 * returned view inside feedView before registerView, which finds it by tag and binds video
 * playback there. registerView also wraps feedView in a NativeAdContainer if needed and routes SDK
 * exposure, click, error and status events into the parent's notify methods. Download status feeds
 * updateAppStatus from both setDownLoadListener and SDK status-change callbacks, using download
 * flags inherited from MMFeedAd.
 */
package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.ArrayList;
import java.util.List;

public class TencentFeedAd extends MMFeedAd {

    private static final String TAG = TencentFeedAd.class.getSimpleName();

    /**
     * The single SDK ad that every getter and registration call delegates to; it is set once in
     * the constructor and released in destroy.
     */
    private NativeUnifiedADData adData;

    /**
     * Shared tag that links the view made by getVideoView to the lookup in registerView; changing
     * it in one place breaks video binding.
     */
    private static final String MEDIA_VIEW_TAG = "tencentMediaView";

    public TencentFeedAd(NativeUnifiedADData adData, Context context, AdInternalConfig config) {
        super(context, config);
        this.adData = adData;
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    @Override
    public String getDescription() {
        return adData.getDesc();
    }

    @Override
    public int getAdStyle() {
        return adData.getAdPatternType();
    }

    @Override
    public int getMaterialWidth() {
        return adData.getPictureWidth();
    }

    @Override
    public int getMaterialHeight() {
        return adData.getPictureHeight();
    }

    @Override
    public String getAssetOrientation() {
        return "";
    }

    @Override
    public MMAdImage getIcon() {
        return new MMAdImage(adData.getIconUrl());
    }

    @Override
    public String getBrand() {
        return "";
    }

    @Override
    public String getAppName() {
        // A null compliance-info object makes this getter and the five that follow return null
        // rather than throw.
        NativeUnifiedADAppMiitInfo miitInfo = adData.getAppMiitInfo();
        if (miitInfo == null) {
            return null;
        }

        return miitInfo.getAppName();
    }

    @Override
    public String getAppVersion() {
        NativeUnifiedADAppMiitInfo miitInfo = adData.getAppMiitInfo();
        if (miitInfo == null) {
            return null;
        }

        return miitInfo.getVersionName();
    }

    @Override
    public String getDeveloperName() {
        NativeUnifiedADAppMiitInfo miitInfo = adData.getAppMiitInfo();
        if (miitInfo == null) {
            return null;
        }

        return miitInfo.getAuthorName();
    }

    @Override
    public String getPrivacyUrl() {
        NativeUnifiedADAppMiitInfo miitInfo = adData.getAppMiitInfo();
        if (miitInfo == null) {
            return null;
        }

        return miitInfo.getPrivacyAgreement();
    }

    @Override
    public String getPermissionUrl() {
        NativeUnifiedADAppMiitInfo miitInfo = adData.getAppMiitInfo();
        if (miitInfo == null) {
            return null;
        }

        return miitInfo.getPermissionsUrl();
    }

    @Override
    public String getIntroductionUrl() {
        NativeUnifiedADAppMiitInfo miitInfo = adData.getAppMiitInfo();
        if (miitInfo == null) {
            return null;
        }

        return miitInfo.getDescriptionUrl();
    }

    @Override
    public int getMaterialType() {
        // Returns the raw SDK pattern type, unlike getPatternType, which maps it to mediation
        // values.
        return adData.getAdPatternType();
    }

    @Override
    public boolean isValid() {
        return adData.isValid();
    }

    @Override
    public List<MMAdImage> getImageList() {
        // SDK pattern 3 contributes every URL from getImgList, patterns 1, 2 and 4 contribute the
        // single getImgUrl, and any other pattern contributes nothing, so the method returns null
        // instead of an empty list.
        List<String> imageUrls = new ArrayList<>();

        int adPatternType = adData.getAdPatternType();
        if (adPatternType == 2 || adPatternType == 4) {
            imageUrls.add(adData.getImgUrl());
        } else if (adPatternType == 1) {
            imageUrls.add(adData.getImgUrl());
        } else if (adPatternType == 3) {
            imageUrls.addAll(adData.getImgList());
        }
        if (imageUrls.size() == 0) {
            return null;
        }

        // Every image shares the one picture width and height the SDK reports, even for
        // multi-image ads.
        int width = adData.getPictureWidth();
        int height = adData.getPictureHeight();
        List<MMAdImage> list = new ArrayList<>();
        for (String imageUrl : imageUrls) {
            list.add(new MMAdImage(imageUrl, width, height));
        }
        return list;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public int getPatternType() {
        // Maps the Tencent ad pattern type to the mediation pattern type
        switch (adData.getAdPatternType()) {
            // For example, SDK pattern 2 maps to 5, the value registerView checks before binding a
            // video; unknown patterns map to 0.
            case 1:
                return 3;
            case 2:
                return 5;
            case 3:
                return 4;
            case 4:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public int getInteractionType() {
        // App ads report interaction type 1 and all others 0; only app ads get download status
        // handling in updateAppStatus.
        return adData.isAppAd() ? 1 : 0;
    }

    @Override
    public String getPackageName() {
        return "";
    }

    @Override
    public String getVideoCoverImage() {
        if (adData != null) {
            return adData.getImgUrl();
        }

        return "";
    }

    @Override
    public long getVideoDuration() {
        if (adData != null) {
            return adData.getVideoDuration();
        }

        return 0;
    }

    @Override
    public void destroy() {
        // The parent is destroyed before the SDK ad, and adData is not cleared, so later calls
        // still reach the destroyed SDK object.
        super.destroy();
        adData.destroy();
    }

    @Override
    public View getVideoView(Context context) {
        // The view returned here is found again by tag inside feedView during registerView, so it
        // must be added under feedView before that call.
        MediaView mediaView = new MediaView(context);
        mediaView.setTag(MEDIA_VIEW_TAG);
        return mediaView;
    }

    @Override
    public void resume() {
        adData.resume();
    }

    @Override
    public void registerView(Context context,
            ViewGroup container,
            View feedView,
            List<View> clickViews,
            List<View> creativeViews,
            FrameLayout.LayoutParams mLogoLpParams,
            MMFeedAd.FeedAdInteractionListener feedAdInteractionListener,
            MMFeedAd.FeedAdVideoListener videoListener) {
        // The parent registration runs first, before any view is rewrapped or any SDK listener is
        // set.
        super.registerView(context, container, feedView, clickViews, creativeViews, mLogoLpParams,
                feedAdInteractionListener, videoListener);
        Log.d(TAG, "注册优量汇 自渲染ad");

        // findViewWithTag also matches the container itself and its descendants, so a wrapper left
        // by an earlier call is reused instead of wrapping feedView twice.
        NativeAdContainer adContainer =
                container.findViewWithTag("ad_container_tag");
        if (null == adContainer) {
            if (container.indexOfChild(feedView) < 0) { // 如果feedView不是container的子view，则不进行处理
                return;
            }
            // feedView must leave its old parent before addView below, because an Android view can
            // have only one parent; the wrapper takes over feedView's old layout params so it
            // fills the same space, but it is appended at the end of container's children.
            container.removeView(feedView);
            adContainer = new NativeAdContainer(context);
            adContainer.setTag("ad_container_tag");
            adContainer.setLayoutParams(feedView.getLayoutParams());
            // 设置原始view的参数为MATCH_PARENT，填充到容器中
            feedView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)); // 设置广告view一直填充满容器
            adContainer.addView(feedView);
            container.addView(adContainer);
        }

        // Bridges SDK ad events into the parent's notify methods; status changes go through
        // updateAppStatus so download progress reaches the listener.
        adData.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADExposed() {
                notifyAdShown();
            }

            @Override
            public void onADClicked() {
                notifyAdClicked();
            }

            @Override
            public void onADError(AdError error) {
                // SDK errors are reported under the fixed code -800, with the SDK's own numeric
                // code carried as a string and its message kept.
                MMAdError adError = new MMAdError(-800, String.valueOf(error.getErrorCode()), error.getErrorMsg());
                notifyAdError(adError);
            }

            @Override
            public void onADStatusChanged() {
                updateAppStatus(adData);
            }
        });

        // 绑定数据
        adData.bindAdToView(context, adContainer, mLogoLpParams, clickViews);

        // Video binding runs only when the mapped pattern is 5; if no tagged MediaView is under
        // feedView the method returns here, which also skips the CTA binding at the end.
        if (getPatternType() == 5) {
            VideoOption videoOption = buildVideoOption();

            MediaView mediaView = feedView.findViewWithTag(MEDIA_VIEW_TAG);
            if (mediaView == null) {
                MLog.d(TAG, "mediaView == null");
                return;
            }
            // Loaded, start, pause, resume, completed and error events are forwarded to
            // videoListener when it is non-null; loading, loaded, start and finish are also
            // tracked, while init, ready, stop and click are only logged.
            adData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {

                @Override
                public void onVideoInit() {
                    MLog.d(TAG, "onVideoInit");
                }


                @Override
                public void onVideoLoading() {
                    MLog.d(TAG, "onVideoLoading");
                    trackInteraction("VIDEO_LOADING");
                }

                @Override
                public void onVideoReady() {
                    MLog.d(TAG, "onVideoReady duration: + "
                            + adData.getVideoDuration());
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    MLog.d(TAG, "onVideoLoaded");
                    trackInteraction("VIDEO_LOADED");
                    if (null != videoListener) {
                        videoListener.onVideoLoaded(videoDuration);
                    }
                }

                @Override
                public void onVideoStart() {
                    MLog.d(TAG, "onVideoStart");
                    trackInteraction("VIDEO_START");
                    if (null != videoListener) {
                        videoListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoPause() {
                    MLog.d(TAG, "onVideoPause");
                    if (null != videoListener) {
                        videoListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    MLog.d(TAG, "onVideoResume");
                    if (null != videoListener) {
                        videoListener.onVideoResume();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    MLog.d(TAG, "onVideoCompleted");
                    trackInteraction("VIDEO_FINISH");
                    if (null != videoListener) {
                        videoListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoError(AdError error) {
                    MLog.d(TAG, "onVideoError code is " + error.getErrorCode() + "error is " + error.getErrorMsg());
                    trackErrorAction("VIDEO_FAIL", error.getErrorCode(), error.getErrorMsg());
                    if (null != videoListener) {
                        // The video error keeps the SDK's numeric code directly, unlike onADError,
                        // which wraps it under -800.
                        MMAdError adError = new MMAdError(error.getErrorCode());
                        adError.errorMessage = error.getErrorMsg();
                        videoListener.onVideoError(adError);
                    }
                }

                @Override
                public void onVideoStop() {
                    MLog.d(TAG, "onVideoStop");
                }

                @Override
                public void onVideoClicked() {
                    MLog.d(TAG, "onVideoClicked");
                }
            });
        }

        // CTA views are handed to the SDK only when the list is non-empty and the SDK supplies a
        // CTA text.
        if (null != creativeViews && !creativeViews.isEmpty() && !TextUtils
                .isEmpty(getCTAText())) {
            adData.bindCTAViews(creativeViews);
        }
    }

    @Override
    public void setDownLoadListener(MMFeedAd.FeedAdAppDownLoadListener downLoadListener) {
        // Pushing the current status right after setting the listener lets it receive the existing
        // download state without waiting for the next SDK callback.
        super.setDownLoadListener(downLoadListener);
        updateAppStatus(adData);
    }

    /**
     * Non-app ads are ignored. The inherited flags keep tracking to one event per phase: status 4
     * sets mDownloading, status 8 tracks DOWNLOAD_SUCCESS only while it is set and then clears it,
     * and status 1 tracks INSTALL_SUCCESS only when mDownloadFinished is set, then resets the
     * state.
     */
    private void updateAppStatus(NativeUnifiedADData adData) {
        if (!adData.isAppAd()) {
            return;
        }
        switch (adData.getAppStatus()) {
            case 0:
            case 2:
                // 0、2：空闲状态
                notifyAppIdle();
                break;
            case 1:
                // 1： 用户安装成功
                if (mDownloadFinished) {
                    resetDownState();
                    trackInteraction("INSTALL_SUCCESS");
                }
                notifyInstalled();
                break;
            case 4:
                // 4： 下载中
                mDownloading = true;
                // Tracking only at progress 0 stops repeated progress callbacks from tracking
                // DOWNLOAD_START again; if the first status seen already has progress above 0, the
                // start is never tracked.
                if (adData.getProgress() == 0) {
                    trackInteraction("DOWNLOAD_START");
                }
                notifyDownloadProgress(adData.getProgress());
                break;
            case 8:
                // 8： 下载完成
                setDownLoadState();
                if (mDownloading) {
                    mDownloading = false;
                    MLog.d(TAG, "track ACTION_DOWNLOAD_SUCCESS");
                    trackInteraction("DOWNLOAD_SUCCESS");
                }
                notifyDownloadFinished();
                break;
            case 16:
                // 16：下载失败
                notifyDownloadFailed();
                break;
            case 32:
                // 32：下载暂停
                notifyDownloadPause();
                break;
            default:
                break;
        }
    }


    /**
     * Builds the SDK video options from the config's video fields; it is used only when binding
     * the MediaView in registerView.
     */
    private VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(convertAutoPlayPolicy());
        builder.setAutoPlayMuted(mConfig.videoAutoPlayMuted);
        builder.setNeedCoverImage(mConfig.videoNeedCoverImage);
        builder.setNeedProgressBar(mConfig.videoNeedProgressBar);
        builder.setEnableDetailPage(mConfig.videoEnableDetailPage);
        builder.setEnableUserControl(mConfig.videoEnableUserControl);
        return builder.build();
    }

    // Maps the configured auto play policy to the Tencent auto play policy
    private int convertAutoPlayPolicy() {
        // For example, config 0 becomes 1, config 1 becomes 0, and any other value, such as 5,
        // becomes 2.
        switch (mConfig.videoAutoPlayPolicy) {
            case 0:
                return 1;
            case 1:
                return 0;
            default:
                return 2;
        }
    }

    @Override
    public String getCTAText() {
        // Besides being shown to the host, this text also decides in registerView whether CTA
        // views get bound.
        return adData.getCTAText();
    }

    @Override
    public String getDspName() {
        // Fixed identifier for the ad source, independent of the ad data.
        return "tencent";
    }

}
