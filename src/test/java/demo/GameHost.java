package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.Signature;
import android.os.Looper;

import com.xiaomi.ad.mediation.sdk.ApiConfigModel;

import game_ks.GameMainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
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
    /**
     * These are fixed bytes, so a test can compute the SHA-1 the game should report.
     */
    public static final byte[] CERTIFICATE = "game_ks signing certificate".getBytes();

    public static GameMainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // The signature goes onto the package info Robolectric hands out, so the app's own
        // signature lookup sees it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(CERTIFICATE)};
        // setup() takes the activity through create, start and resume, as a launch would.
        return Robolectric.buildActivity(GameMainActivity.class).setup().get();
    }

    /**
     * Starts the ad config server stand-in on a free loopback port with stubs/ad-config.json, points
     * ad.server at it and relays its output; the caller destroys the returned process.
     */
    public static Process startConfigServer() throws IOException {
        // Port 0 lets the server pick its port. stderr is merged so a single reader drains all
        // output.
        Process server = new ProcessBuilder("java", "stubs/AdConfigServer.java", "0", "stubs/ad-config.json").redirectErrorStream(true).start();
        BufferedReader serverOut = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // The first line the server prints must be its port. readLine blocks until it appears, and
        // parseInt throws if that line is not a number.
        System.setProperty("ad.server", "http://127.0.0.1:" + Integer.parseInt(serverOut.readLine().trim()) + "/");
        // Draining the rest of the output keeps the server from blocking on a full pipe. The
        // thread is a daemon so it never holds the JVM open.
        Thread relay = new Thread(() -> serverOut.lines().forEach(System.out::println));
        relay.setDaemon(true);
        relay.start();
        return server;
    }

    /** Runs the main looper on until the Toutiao SDK has started from the fetched config, for at most ten seconds. */
    public static void awaitAdSdks() throws InterruptedException {
        // This is 100 rounds of 100 ms, about 10 s. It returns quietly on timeout, so the caller
        // checks the flag itself.
        for (int i = 0; i < 100 && !ApiConfigModel.toutiaoInited; i++) {
            Thread.sleep(100);
            idle();
        }
    }

    /** Runs the main looper on by a second. */
    public static void idle() {
        // idleFor also advances the clock, so tasks posted with a delay of up to a second run too.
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
        // A dialog that handles Back but stays open reports "ignored".
        return top.isShowing() ? "ignored" : "closed";
    }

    /** The newest dialog still showing, or null. */
    public static Dialog topDialog() {
        Dialog top = null;
        // Dialogs are listed in the order they were shown, so the last one still showing wins.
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
            // args is null for a call with no arguments. Otherwise Arrays.toString gives the
            // "[25]" form.
            String call = method.getName() + (args == null ? "" : Arrays.toString(args));
            System.out.println(type.getSimpleName() + " -> " + call);
            calls.add(call);
            // Returning null fits only interfaces whose methods return void or an object type.
            return null;
        });
    }
}
