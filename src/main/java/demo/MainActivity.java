package demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Hosts the game: its content view is the game's area, and the loading screen shows over it until
 * the game's script calls hideSplash.
 */
public class MainActivity extends Activity {
    /**
     * Static, so the script's hideSplash can reach the dialog without holding the activity.
     */
    public static SplashDialog mSplashDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before getFor, getVibrate or requestCustomData can be called.
        JSBridge.mMainActivity = this;
        setContentView(new FrameLayout(this));
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.show();
    }
}
