package game_ks.utils;

import demo.JSBridge;

import layaair.game.browser.ExportJavaFunction;

/**
 * Hands values from Java back to the game's script.
 */
public class KsUtils {
    /**
     * Hands one value back to the game's script, as the answer to JSBridge's method.
     */
    public static void callBackToJSOne(String method, String value) {
        ExportJavaFunction.CallBackToJS(JSBridge.class, method, value);
    }
}
