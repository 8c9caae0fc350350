// Stand-in for the com.qq.e SDK's NativeExpressADView: an express (template) ad showing the placeholder "Ad" block.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdPlaceholder;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;
    private boolean rendered;

    NativeExpressADView(Context context, NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(v -> listener.onADClicked(this));
    }

    /**
     * Only adds the placeholder block and reports no render success or failure, unlike the SDK's
     * render.
     */
    public void render() {
        if (rendered) {
            return;
        }
        rendered = true;
        addView(AdPlaceholder.block(getContext(), AdPlaceholder.EXPRESS),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void destroy() {
        removeAllViews();
    }
}
