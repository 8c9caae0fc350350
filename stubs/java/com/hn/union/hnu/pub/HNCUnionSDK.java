// Stand-in for the union SDK's HNCUnionSDK: a plain privacy dialog and custom data read from a local file.
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.app.AlertDialog;

import com.hn.union.ad.sdk.platform.IHNCustomListener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class HNCUnionSDK {
    private static Activity activity;

    public static void init(Activity gameActivity) {
        activity = gameActivity;
    }

    public static void showClDialog() {
        Activity a = activity;
        a.runOnUiThread(() -> new AlertDialog.Builder(a)
                .setTitle("Privacy policy")
                .setMessage("This game shows ads and keeps your progress on this device.")
                .setPositiveButton("OK", null)
                .show());
    }

    public static void requestCustomData(Activity activity, IHNCustomListener l) {
        String path = System.getProperty("hn.customData");
        if (path == null) {
            l.onFail("hn.customData is not set");
            return;
        }
        String content;
        try {
            content = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            l.onFail("cannot read " + path + ": " + e);
            return;
        }
        l.onSuccess(content);
    }
}
