// Stand-in for the openadsdk SDK's TTNativeExpressAd: renders a placeholder "Ad" block and reports its events.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {
    private static final int[] COLORS = {Color.rgb(0x3F, 0x51, 0xB5), Color.rgb(0x00, 0x96, 0x88), Color.rgb(0xE9, 0x1E, 0x63), Color.rgb(0xFF, 0x98, 0x00)};
    private static int count;

    private final Context context;
    private final AdSlot slot;
    private final int color;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        this.color = COLORS[count++ % COLORS.length];
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) {
        listener = l;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /**
     * In this stub render makes a plain "Ad" TextView and calls onRenderSuccess before returning,
     * with the slot's accepted size; the SDK renders the loaded creative and reports later.
     */
    public void render() {
        TextView tv = new TextView(context);
        tv.setText("Ad");
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(color);
        tv.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(v, 1);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        tv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 1);
            }
        });
        // A long press reports a dislike at once, skipping the dislike dialog the SDK shows.
        tv.setOnLongClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "dislike", false);
            }
            return true;
        });
        view = tv;
        if (listener != null) {
            listener.onRenderSuccess(tv, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
        }
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
