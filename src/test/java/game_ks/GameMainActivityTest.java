package game_ks;

import static org.junit.Assert.assertTrue;

import demo.GameHost;
import demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {
    @Test
    public void startShowsTheSplash() {
        GameHost.start();
        assertTrue(MainActivity.mSplashDialog.isShowing());
    }
}
