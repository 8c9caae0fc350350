// Stand-in for the mediation host's ad base: holds context and config, and logs tracked actions.
package com.xiaomi.ad.mediation.internal;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public abstract class MMBaseAd {
    public Context mContext;
    public AdInternalConfig mConfig;

    public MMBaseAd(Context context, AdInternalConfig config) {
        this.mContext = context;
        this.mConfig = config;
    }

    public abstract String getDspName();

    public void trackInteraction(String action) {
        Log.i("MMAdTrack", getDspName() + " " + action);
    }

    public void trackErrorAction(String action, int code, String msg) {
        Log.i("MMAdTrack", getDspName() + " " + action + " " + code + " " + msg);
    }
}
