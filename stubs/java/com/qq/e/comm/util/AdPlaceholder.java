// Stand-in helper for the com.qq.e SDK's ads: builds the placeholder "Ad" block and full-screen ad dialog.
package com.qq.e.comm.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdPlaceholder {
    public static final int BANNER = Color.rgb(0x1E, 0x5A, 0xA8);
    public static final int EXPRESS = Color.rgb(0x2E, 0x7D, 0x32);
    public static final int NATIVE = Color.rgb(0x6A, 0x1B, 0x9A);
    public static final int INTERSTITIAL = Color.rgb(0xC6, 0x28, 0x28);
    public static final int REWARD = Color.rgb(0xE6, 0x51, 0x00);

    public static TextView block(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }

    public static Dialog fullScreen(Activity activity, int color, View.OnClickListener onBlockClick, final Runnable onClosed) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView block = block(activity, color);
        block.setOnClickListener(onBlockClick);
        layout.addView(block, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            private boolean closed;

            @Override
            public void onDismiss(android.content.DialogInterface d) {
                if (!closed) {
                    closed = true;
                    onClosed.run();
                }
            }
        });
        return dialog;
    }
}
