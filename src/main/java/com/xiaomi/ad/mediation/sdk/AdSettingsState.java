package com.xiaomi.ad.mediation.sdk;

import com.xiaomi.onetrack.OneTrack;

/**
 * Mediation-wide settings: the personalized-ads switch and the tracker that InitReporter reports
 * through.
 */
public class AdSettingsState {
    public static boolean personalizedAdEnabled = true;

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final AdSettingsState INSTANCE = new AdSettingsState();

    private final OneTrack settings = new OneTrack();

    public static AdSettingsState getInstance() {
        return INSTANCE;
    }

    public OneTrack getSettings() {
        return settings;
    }
}
