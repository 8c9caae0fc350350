package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.Signature;
import android.os.Looper;

import game_ks.GameMainActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the game under Robolectric as a device would: the app installed with its signing
 * certificate, then GameMainActivity launched.
 */
public class GameHost {
    public static final byte[] CERTIFICATE = "game_ks signing certificate".getBytes();

    public static GameMainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(CERTIFICATE)};
        return Robolectric.buildActivity(GameMainActivity.class).setup().get();
    }

    /** Runs the main looper on by a second. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Presses Back on the newest open dialog, as a user closing an ad, and runs the main looper on. */
    public static String back() {
        Dialog top = topDialog();
        if (top == null) {
            return "no dialog";
        }
        top.onBackPressed();
        idle();
        return top.isShowing() ? "ignored" : "closed";
    }

    /** The newest dialog still showing, or null. */
    public static Dialog topDialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                top = dialog;
            }
        }
        return top;
    }

    /** A listener that prints each callback and adds it to calls, e.g. "onAdShown" or "onDownloadProgress[25]". */
    @SuppressWarnings("unchecked")
    public static <T> T listener(Class<T> type, List<String> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String call = method.getName() + (args == null ? "" : Arrays.toString(args));
            System.out.println(type.getSimpleName() + " -> " + call);
            calls.add(call);
            return null;
        });
    }
}
