/*
 * Calls JSBridge's static methods on a GameMainActivity started fresh for each test and checks
 * what they change. That includes the splash dialog, the child counts of the feed, second feed and
 * banner containers, the activity's static visibility flags, the vibrator and the answers sent to
 * the script. The answers are read from standard output, which setUp redirects into printed and
 * tearDown restores, because each one is printed as a CallBackToJS line. setUp also resets the
 * static event values and flags, since they outlive a test. Most checks run the main looper with
 * GameHost.idle first, because the visible changes are looked for only after it runs.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import game_ks.GameMainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's jobs as its script calls them: JSBridge's static methods on a started GameMainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    /**
     * Indexes into the children of the activity's content view: the two feed slots and the banner.
     */
    private static final int FEED = 1;
    private static final int FEED_2 = 2;
    private static final int BANNER = 3;

    /**
     * Kept so that System.out can be restored after each test.
     */
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private GameMainActivity activity;

    @Before
    public void setUp() {
        // These fields are static and the custom data tests change them, so each test starts from
        // the same values.
        JSBridge.eventSwitch4 = false;
        JSBridge.eventValue4 = 10;
        JSBridge.eventSwitch11 = false;
        JSBridge.eventValue11 = 0.3;
        JSBridge.eventVideoValue = 5;
        GameMainActivity.interstitialVisibility1 = GameMainActivity.interstitialVisibility2 = GameMainActivity.interstitialVisibility3 = false;
        GameMainActivity.fullVideoVisibility = false;
        // Cleared so that requestCustomData finds no file unless the test writes one.
        System.clearProperty("hn.customData");
        activity = GameHost.start();
        // Redirected after the game starts, so only output from the test's own calls is captured.
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    private int views(int container) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Counts the views in a container; a shown ad adds one.
        return ((ViewGroup) content.getChildAt(container)).getChildCount();
    }

    private void customData(String json) throws Exception {
        // A temp file removed at exit and named by hn.customData, which requestCustomData reads.
        File file = File.createTempFile("custom", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty("hn.customData", file.getPath());
    }

    @Test
    public void splashTakesTheScriptsSettings() {
        SplashDialog splash = MainActivity.mSplashDialog;
        assertTrue(splash.isShowing());
        // 99.9 shows as 99%, so the fraction is dropped rather than rounded up.
        JSBridge.loading(99.9);
        JSBridge.bgColor("#336699");
        JSBridge.setFontColor("#FFFF00");
        JSBridge.setTips(new JSONArray().put("first").put("second"));
        // The first tip shows after one idle, and the next one within two more seconds of looper
        // time.
        GameHost.idle();
        assertEquals("99%", splash.mPercentText.getText().toString());
        assertEquals(Color.parseColor("#336699"), ((ColorDrawable) splash.mRoot.getBackground()).getColor());
        assertEquals(Color.YELLOW, splash.mTipText.getCurrentTextColor());
        assertEquals("first", splash.mTipText.getText().toString());
        GameHost.idle();
        GameHost.idle();
        assertEquals("second", splash.mTipText.getText().toString());
        // false hides the percent text with GONE rather than INVISIBLE.
        JSBridge.showTextInfo(false);
        GameHost.idle();
        assertEquals(View.GONE, splash.mPercentText.getVisibility());
        JSBridge.hideSplash();
        GameHost.idle();
        assertFalse(splash.isShowing());
    }

    @Test
    public void getForAnswersTheSigningCertificatesSha1() throws Exception {
        StringBuilder sha1 = new StringBuilder();
        // The expected answer is the SHA-1 of the installed certificate bytes as upper-case hex
        // pairs joined by colons.
        for (byte b : MessageDigest.getInstance("SHA1").digest(GameHost.CERTIFICATE)) {
            sha1.append(sha1.length() > 0 ? ":" : "").append(String.format("%02X", b));
        }
        JSBridge.getFor("x");
        GameHost.idle();
        assertTrue(printed.toString().contains("CallBackToJS getFor " + sha1));
    }

    @Test
    public void rewardVideoTellsJsOnceClosed() {
        JSBridge.fetchRewardVideoAd();
        GameHost.idle();
        // There is no answer while the video is open; the true answer comes only once Back closes
        // it.
        assertFalse(printed.toString().contains("fetchRewardVideoAd"));
        GameHost.back();
        assertTrue(printed.toString().contains("CallBackToJS fetchRewardVideoAd true"));
    }

    @Test
    public void bannerShowsAndHides() {
        // isShow true adds the banner view and false removes it.
        JSBridge.fetchBannerAd("{\"isShow\":true}");
        GameHost.idle();
        assertEquals(1, views(BANNER));
        JSBridge.fetchBannerAd("{\"isShow\":false}");
        GameHost.idle();
        assertEquals(0, views(BANNER));
    }

    @Test
    public void feedSlotsFillAndEmpty() {
        // Index 0 fills the first feed slot and index 1 the second.
        JSBridge.fetchFeedAd("{\"isShow\":true,\"index\":0}");
        JSBridge.fetchFeedAd("{\"isShow\":true,\"index\":1}");
        GameHost.idle();
        assertEquals(1, views(FEED));
        assertEquals(1, views(FEED_2));
        // Hiding takes effect without an idle, unlike showing.
        JSBridge.fetchFeedAd("{\"isShow\":false,\"index\":0}");
        JSBridge.fetchFeedAd("{\"isShow\":false,\"index\":1}");
        assertEquals(0, views(FEED));
        assertEquals(0, views(FEED_2));
    }

    @Test
    public void malformedJsonShowsNothing() {
        // Broken JSON, a feed request without an index and an array instead of an object each show
        // nothing, and the splash stays the top dialog.
        JSBridge.fetchBannerAd("{isShow:");
        JSBridge.fetchFeedAd("{\"isShow\":true}");
        JSBridge.fetchInterstitialAd("[]");
        GameHost.idle();
        assertEquals(0, views(BANNER) + views(FEED) + views(FEED_2));
        assertEquals(MainActivity.mSplashDialog, GameHost.topDialog());
    }

    @Test
    public void fullVideoIsVisibleUntilClosed() {
        JSBridge.fetchFullVideoAd();
        GameHost.idle();
        assertTrue(GameMainActivity.fullVideoVisibility);
        GameHost.back();
        assertFalse(GameMainActivity.fullVideoVisibility);
    }

    @Test
    public void eachInterstitialIsVisibleUntilClosed() {
        // Index 0 to 2 sets interstitialVisibility1 to 3 in turn, and Back clears each flag before
        // the next request.
        for (int index = 0; index < 3; index++) {
            JSBridge.fetchInterstitialAd("{\"index\":" + index + "}");
            GameHost.idle();
            boolean[] flags = {GameMainActivity.interstitialVisibility1, GameMainActivity.interstitialVisibility2, GameMainActivity.interstitialVisibility3};
            assertTrue("index " + index, flags[index]);
            GameHost.back();
        }
        assertFalse(GameMainActivity.interstitialVisibility1 || GameMainActivity.interstitialVisibility2 || GameMainActivity.interstitialVisibility3);
    }

    @Test
    public void noInterstitialWhileAnotherAdIsOpen() {
        // While the full video is open, an interstitial request is refused; after Back the same
        // request shows it.
        JSBridge.fetchFullVideoAd();
        GameHost.idle();
        JSBridge.fetchInterstitialAd("{\"index\":1}");
        GameHost.idle();
        assertFalse(GameMainActivity.interstitialVisibility2);
        GameHost.back();
        JSBridge.fetchInterstitialAd("{\"index\":1}");
        GameHost.idle();
        assertTrue(GameMainActivity.interstitialVisibility2);
    }

    @Test
    public void openPrivacyShowsThePolicy() {
        JSBridge.openPrivacy();
        GameHost.idle();
        // The policy opens as an AlertDialog on top of the others.
        assertTrue(GameHost.topDialog() instanceof AlertDialog);
    }

    @Test
    public void getVibrateVibrates50ms() {
        JSBridge.getVibrate();
        assertEquals(50, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void requestCustomDataHandsItToJsAndAppliesTheEvents() throws Exception {
        // AD_4 sets the switch and the int 30, AD_11 the double 0.5, and AD_10 with an empty value
        // puts eventVideoValue back to 5 from the 9 set below.
        String data = "{\"customEvents\":[{\"eventId\":\"AD_4\",\"eventSwitch\":true,\"eventValue\":\"30\"},"
                + "{\"eventId\":\"AD_11\",\"eventSwitch\":true,\"eventValue\":\"0.5\"},{\"eventId\":\"AD_10\",\"eventSwitch\":true,\"eventValue\":\"\"}]}";
        customData(data);
        JSBridge.eventVideoValue = 9;
        JSBridge.requestCustomData();
        // The file's text reaches the script unchanged.
        assertTrue(printed.toString().contains("CallBackToJS requestCustomData " + data));
        assertTrue(JSBridge.eventSwitch4);
        assertEquals(30, JSBridge.eventValue4);
        assertTrue(JSBridge.eventSwitch11);
        assertEquals(0.5, JSBridge.eventValue11, 0);
        assertEquals(5, JSBridge.eventVideoValue);
    }

    @Test
    public void customDataEdgeCases() throws Exception {
        // Empty values give defaults: AD_11 becomes 0 and AD_4 becomes 10, replacing the 50 set
        // below.
        customData("{\"customEvents\":[{\"eventId\":\"AD_11\",\"eventSwitch\":false,\"eventValue\":\"\"},{\"eventId\":\"AD_4\",\"eventSwitch\":true,\"eventValue\":\"\"}]}");
        JSBridge.eventValue4 = 50;
        JSBridge.requestCustomData();
        assertEquals(0, JSBridge.eventValue11, 0);
        assertEquals(10, JSBridge.eventValue4);

        // AD_4's 40 is taken, while AD_10 with 7 still leaves eventVideoValue at 5.
        customData("{\"customEvents\":[{\"eventId\":\"AD_4\",\"eventSwitch\":true,\"eventValue\":\"40\"},{\"eventId\":\"AD_11\"},"
                + "{\"eventId\":\"AD_10\",\"eventSwitch\":true,\"eventValue\":\"7\"}]}");
        JSBridge.requestCustomData();
        assertEquals(40, JSBridge.eventValue4);
        assertEquals(5, JSBridge.eventVideoValue);

        // A value that is not an integer leaves AD_4's earlier 40 in place.
        customData("{\"customEvents\":[{\"eventId\":\"AD_4\",\"eventSwitch\":true,\"eventValue\":\"12.5\"}]}");
        JSBridge.requestCustomData();
        assertEquals(40, JSBridge.eventValue4);

        // Counts the answers so far; a missing file must send no answer and change no value.
        int answers = printed.toString().split("CallBackToJS requestCustomData", -1).length;
        System.setProperty("hn.customData", "/nonexistent/custom.json");
        JSBridge.requestCustomData();
        assertEquals(answers, printed.toString().split("CallBackToJS requestCustomData", -1).length);
        assertEquals(40, JSBridge.eventValue4);
    }

    @Test
    public void autoInsert3ShowFollowsTheSwitch() {
        // With the switch off the result is false even at a value of 100, and turning the switch
        // on makes it true.
        JSBridge.eventValue4 = 100;
        assertFalse(JSBridge.autoInsert3Show());
        JSBridge.eventSwitch4 = true;
        assertTrue(JSBridge.autoInsert3Show());
    }
}
