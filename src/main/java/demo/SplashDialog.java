/*
 * Draws the loading screen in code as a fullscreen dialog holding a vertical, centred column of
 * two text views, with no layout resources. Tip rotation runs on a main-looper Handler: setTips
 * cancels any pending step, shows the first tip and schedules mNextTip. mNextTip then reposts
 * itself until setTips or dismissSplash removes it. The colour, percent and visibility setters
 * only restyle those two views or the root, so they can be called in any order while the dialog is
 * up.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The loading screen over the game: a background colour, the loading percent and one tip at a
 * time, moving on to the next tip every TIP_INTERVAL_MS.
 */
public class SplashDialog extends Dialog {
    /**
     * Delay between tips in milliseconds, measured from when each tip is shown.
     */
    static final long TIP_INTERVAL_MS = 3000;

    final LinearLayout mRoot;
    final TextView mPercentText;
    final TextView mTipText;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty so that mNextTip never sees null; with no tips it is never scheduled, so the
     * modulo never divides by zero.
     */
    private String[] mTips = new String[0];
    private int mTipIndex;

    private final Runnable mNextTip = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with three tips, index 2 moves back to 0.
            mTipIndex = (mTipIndex + 1) % mTips.length;
            mTipText.setText(mTips[mTipIndex]);
            // Reposting itself keeps the rotation going with no outside timer; only
            // removeCallbacks stops it.
            mHandler.postDelayed(this, TIP_INTERVAL_MS);
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Not cancelable, so the back key cannot close the loading screen; only dismissSplash or
        // dismiss can.
        setCancelable(false);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setGravity(Gravity.CENTER);
        mRoot.setBackgroundColor(Color.BLACK);
        mPercentText = new TextView(context);
        mTipText = new TextView(context);
        mRoot.addView(mPercentText);
        mRoot.addView(mTipText);
        setFontColor(Color.WHITE);
        setPercent(0);
        setContentView(mRoot);
    }

    public void setPercent(int percent) {
        mPercentText.setText(percent + "%");
    }

    public void setTips(String[] tips) {
        // Clears any pending step first, so calling setTips twice never leaves two rotations
        // running or one stepping through a shorter array.
        mHandler.removeCallbacks(mNextTip);
        mTips = tips;
        mTipIndex = 0;
        mTipText.setText(tips.length > 0 ? tips[0] : "");
        // A single tip stays on screen, and an empty array leaves the text blank, with nothing
        // scheduled.
        if (tips.length > 1) {
            mHandler.postDelayed(mNextTip, TIP_INTERVAL_MS);
        }
    }

    public void setFontColor(int color) {
        mPercentText.setTextColor(color);
        mTipText.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
    }

    public void showTextInfo(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mPercentText.setVisibility(visibility);
        mTipText.setVisibility(visibility);
    }

    public void dismissSplash() {
        // Stops the rotation before closing, so the handler no longer updates the text of a
        // dismissed dialog.
        mHandler.removeCallbacks(mNextTip);
        dismiss();
    }
}
