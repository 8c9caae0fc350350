// Stand-in for the mimo SDK's MimoSdk: records the personalized-ad switch.
package com.miui.zeus.mimo.sdk;

public class MimoSdk {
    public static boolean personalizedAdEnabled;

    public static void setPersonalizedAdEnabled(boolean enabled) {
        personalizedAdEnabled = enabled;
    }
}
