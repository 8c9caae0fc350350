// Stand-in for the openadsdk SDK's TTFeedAd: a native feed ad with no video by default; subclass it to give one.
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends TTNativeAd {
    protected VideoAdListener videoAdListener;

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    public interface CustomVideo {
        String getVideoUrl();

        void reportVideoStart();

        void reportVideoAutoStart();

        void reportVideoBreak(long position);

        void reportVideoContinue(long position);

        void reportVideoPause(long position);

        void reportVideoError(long position, int errorCode, int extraCode);

        void reportVideoFinish();

        void reportVideoStartError(int errorCode, int extraCode);
    }

    public CustomVideo getCustomVideo() { return null; }
    public double getVideoDuration() { return 0.0; }
    public TTImage getVideoCoverImage() { return null; }

    /**
     * This stub only stores the listener and never calls it; the SDK reports a video ad's load,
     * play and completion through it.
     */
    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }
}
