package com.xiaomi.ad.mediation.sdk;

/**
 * Whether the ads that the mediation loads may be personalized.
 */
public class PersonalAdHelper {
    /**
     * Starts true, so ads are personalized until this is set otherwise.
     */
    private static boolean personalizedEnabled = true;

    public static void setPersonalizedEnabled(boolean enabled) {
        personalizedEnabled = enabled;
    }
}
