/*
 * Starts the config server process, then the game, then waits for the ad SDKs. It then carries out
 * each semicolon-separated step of the js property in order, printing the step's result and a
 * one-line screen summary after a second of main looper time. call turns a step into a static
 * JSBridge call chosen by name and argument count. screen reads the splash dialog, the three ad
 * containers under the content view and the activity's visibility flags. The server process is
 * destroyed in finally, whatever a step throws.
 */
package demo;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.sdk.ApiConfigModel;

import game_ks.GameMainActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the game with Robolectric as its host and plays the game script's part: each step of
 * -Djs="loading(40); fetchRewardVideoAd(); back" is a JSBridge call with JSON arguments, or "back"
 * (Back on the newest open dialog). Starts the ad config server stand-in for the run.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    @Test
    public void run() throws Exception {
        // Android log output goes to the console so the run can be followed.
        ShadowLog.stream = System.out;
        Process server = GameHost.startConfigServer();
        try {
            // A custom data file named on the command line is kept; otherwise the bundled one is
            // used.
            if (System.getProperty("hn.customData") == null) {
                System.setProperty("hn.customData", "stubs/custom-data.json");
            }
            GameMainActivity activity = GameHost.start();
            // Waits only on toutiaoInited, for at most ten seconds; the printed line shows which
            // SDKs did start.
            GameHost.awaitAdSdks();
            System.out.println("ad SDKs started: tencent " + ApiConfigModel.tencentInited + ", toutiao " + ApiConfigModel.toutiaoInited);
            // An empty property gives one empty step, which is skipped; "loading(40); back" gives
            // "loading(40)" and "back" after trimming.
            for (String step : System.getProperty("js", "").split(";")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                Object result = step.equals("back") ? GameHost.back() : call(step);
                GameHost.idle();
                System.out.println("> " + step + " -> " + result);
                System.out.println("  " + screen(activity));
            }
        } finally {
            server.destroy();
        }
    }

    private static Object call(String step) throws Exception {
        // Text before the first '(' is the name; everything up to the last ')' is wrapped in
        // brackets and parsed as a JSON array, so loading(40) gives [40] and fetchRewardVideoAd()
        // gives []. A step with no '(' throws here.
        int open = step.indexOf('(');
        String name = step.substring(0, open);
        JSONArray args = new JSONArray("[" + step.substring(open + 1, step.lastIndexOf(')')) + "]");
        for (Method method : JSBridge.class.getMethods()) {
            // Overloads are told apart only by argument count; the first public method with a
            // matching name and count is used.
            if (!method.getName().equals(name) || method.getParameterCount() != args.length()) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Each JSON value is read as the parameter's type; any other type is passed as a
                // string.
                values[i] = types[i] == double.class ? args.getDouble(i)
                        : types[i] == int.class ? args.getInt(i)
                        : types[i] == boolean.class ? args.getBoolean(i)
                        : types[i] == JSONArray.class ? args.getJSONArray(i)
                        : args.getString(i);
            }
            // The null receiver means only static methods can be called.
            Object result = method.invoke(null, values);
            // "void" is printed for methods that return nothing.
            return method.getReturnType() == void.class ? "void" : result;
        }
        throw new IllegalArgumentException("no JSBridge method for " + step);
    }

    private static String screen(Activity activity) {
        // Children 1, 2 and 3 of the content view are read as the feed, second feed and banner
        // containers.
        SplashDialog splash = MainActivity.mSplashDialog;
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<String> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialogs.add(dialog.getClass().getSimpleName());
            }
        }
        return String.format("splash %s %s tip \"%s\" | feed %d, feed2 %d, banner %d views | dialogs %s | interstitial %b %b %b, fullVideo %b",
                splash.isShowing() ? "shown" : "hidden", splash.mPercentText.getText(), splash.mTipText.getText(),
                ((ViewGroup) content.getChildAt(1)).getChildCount(), ((ViewGroup) content.getChildAt(2)).getChildCount(),
                ((ViewGroup) content.getChildAt(3)).getChildCount(), dialogs,
                GameMainActivity.interstitialVisibility1, GameMainActivity.interstitialVisibility2,
                GameMainActivity.interstitialVisibility3, GameMainActivity.fullVideoVisibility);
    }
}
