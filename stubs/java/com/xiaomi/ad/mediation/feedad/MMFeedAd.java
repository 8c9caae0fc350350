// Stand-in for the mediation host's MMFeedAd: the feed-ad contract, its listeners, notify relays and download state flags.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.internal.MMBaseAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.List;

public abstract class MMFeedAd extends MMBaseAd {
    public interface FeedAdInteractionListener {
        void onAdClicked();

        void onAdShown();

        void onAdError(MMAdError error);
    }

    public interface FeedAdVideoListener {
        void onVideoLoaded(int duration);

        void onVideoError(MMAdError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onProgressUpdate(long current, long duration);
    }

    public interface FeedAdAppDownLoadListener {
        void onIdle();

        void onDownloadProgress(int progress);

        void onDownloadPaused();

        void onDownloadFailed();

        void onDownloadFinished();

        void onInstalled();
    }

    public boolean mDownloadFinished;
    public boolean mDownloading;
    private boolean mDestroyed;
    private FeedAdInteractionListener mInteractionListener;
    private FeedAdVideoListener mVideoListener;
    private FeedAdAppDownLoadListener mDownLoadListener;

    public MMFeedAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract int getAdStyle();

    public abstract int getMaterialWidth();

    public abstract int getMaterialHeight();

    public abstract String getAssetOrientation();

    public abstract MMAdImage getIcon();

    public abstract String getBrand();

    public abstract String getAppName();

    public abstract String getAppVersion();

    public abstract String getDeveloperName();

    public abstract String getPrivacyUrl();

    public abstract String getPermissionUrl();

    public abstract String getIntroductionUrl();

    public abstract int getMaterialType();

    public abstract boolean isValid();

    public abstract List<MMAdImage> getImageList();

    public abstract Bitmap getAdLogo();

    public abstract int getPatternType();

    public abstract int getInteractionType();

    public abstract String getPackageName();

    public abstract String getVideoCoverImage();

    public abstract long getVideoDuration();

    public abstract View getVideoView(Context context);

    public abstract void resume();

    public abstract String getCTAText();

    public String getVideoUrl() {
        return null;
    }

    public void reportVideoStart() {
    }

    public void reportVideoAutoStart() {
    }

    public void reportVideoFinish() {
    }

    public void reportVideoBreak(long position) {
    }

    public void reportVideoContinue(long position) {
    }

    public void reportVideoPause(long position) {
    }

    public void reportVideoError(long position, int errorCode, int extraCode) {
    }

    public void reportVideoStartError(int errorCode, int extraCode) {
    }

    public void destroy() {
        mDestroyed = true;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public void registerView(Context context, ViewGroup container, View feedView, List<View> clickViews,
            List<View> creativeViews, FrameLayout.LayoutParams logoParams,
            FeedAdInteractionListener interactionListener, FeedAdVideoListener videoListener) {
        mInteractionListener = interactionListener;
        mVideoListener = videoListener;
    }

    public void setDownLoadListener(FeedAdAppDownLoadListener listener) {
        mDownLoadListener = listener;
    }

    public void notifyAdClicked() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdClicked();
        }
    }

    public void notifyAdShown() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdShown();
        }
    }

    public void notifyAdError(MMAdError error) {
        if (mInteractionListener != null) {
            mInteractionListener.onAdError(error);
        }
    }

    public void notifyAppIdle() {
        if (mDownLoadListener != null) {
            mDownLoadListener.onIdle();
        }
    }

    public void notifyDownloadProgress(int progress) {
        if (mDownLoadListener != null) {
            mDownLoadListener.onDownloadProgress(progress);
        }
    }

    public void notifyDownloadPause() {
        if (mDownLoadListener != null) {
            mDownLoadListener.onDownloadPaused();
        }
    }

    public void notifyDownloadFailed() {
        if (mDownLoadListener != null) {
            mDownLoadListener.onDownloadFailed();
        }
    }

    public void notifyDownloadFinished() {
        if (mDownLoadListener != null) {
            mDownLoadListener.onDownloadFinished();
        }
    }

    public void notifyInstalled() {
        if (mDownLoadListener != null) {
            mDownLoadListener.onInstalled();
        }
    }

    public void setDownLoadState() {
        mDownloadFinished = true;
    }

    public void resetDownState() {
        mDownloadFinished = false;
        mDownloading = false;
    }
}
