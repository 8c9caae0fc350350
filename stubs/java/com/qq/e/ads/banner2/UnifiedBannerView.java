// Stand-in for the com.qq.e SDK's UnifiedBannerView: a banner showing the placeholder "Ad" block.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdPlaceholder;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        setOnClickListener(v -> listener.onADClicked());
    }

    /**
     * Unlike the SDK's network fetch, this stub adds a placeholder and calls onADReceive at once.
     */
    public void loadAD() {
        addView(AdPlaceholder.block(getContext(), AdPlaceholder.BANNER),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onADReceive();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure();
    }

    public void destroy() {
        removeAllViews();
    }
}
