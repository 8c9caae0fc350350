// Stand-in for the com.qq.e SDK's VideoOption: holds the video play options set through its Builder.
package com.qq.e.ads.cfg;

/**
 * Options are only stored here; nothing in this stub applies them.
 */
public class VideoOption {
    private int autoPlayPolicy;
    private boolean autoPlayMuted;
    private boolean needCoverImage;
    private boolean needProgressBar;
    private boolean enableDetailPage;
    private boolean enableUserControl;

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            option.needCoverImage = need;
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            option.needProgressBar = need;
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            option.enableDetailPage = enable;
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            option.enableUserControl = enable;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
