/*
 * Builds named tracking events as key-value maps and hands each one to track, which forwards it to
 * the settings object held by the AdSettingsState singleton. Most methods create a fresh map from
 * their arguments and an AdInternalConfig, then send it under a fixed event name such as "query",
 * "return", "view", "conversion", "ad" or "bid". queryRecord and returnRecord instead write into
 * the map the caller passes, so that map is changed after the call. A null config or map makes a
 * method return without sending anything.
 */
package com.xiaomi.ad.mediation.sdk;

import android.text.TextUtils;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Used to report events through OneTrack sdk
 */
public class InitReporter {
    public static final String TAG = "OneTrackSDK";

    /**
     * Reports one event named by eventName with a single "state" parameter. Nothing is sent if
     * either argument is null or empty.
     */
    public static void reportState(String eventName, String state) {
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(state)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("state", state);

        track(eventName, params);
    }

    public static void track(String eventName, Map<String, Object> params) {
        try {
            // Any Throwable here is caught and printed, including a null pointer from getInstance
            // or getSettings, so no reporting method ever throws back to its caller.
            AdSettingsState.getInstance().getSettings().track(eventName, params);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Nothing is sent without an event name.
     */
    public static void report(String eventName, String action, String dsp, int errorNo, String errorMsg, int isInit) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // The action key is always written, even when action is null.
        params.put(TrackParams.ACTION, action);
        // A null dsp leaves the dsp key out entirely instead of storing a null value.
        if (dsp != null) {
            params.put(TrackParams.DSP, dsp);
        }
        // A zero error number keeps the key but stores null; errorNo 3 is stored as the Integer 3.
        params.put(TrackParams.ERROR_CODE, errorNo == 0 ? null : errorNo);
        params.put(TrackParams.ERROR_MESSAGE, errorMsg);
        // The int is formatted through %s, so isInit 1 produces the text {is_init:"1"}.
        params.put(TrackParams.EXTRA, String.format("{is_init:\"%s\"}", isInit));

        track(eventName, params);
    }

    /**
     * Writes into the caller's own map and sends it as a "query" event.
     */
    public static void queryRecord(String action, HashMap<String, Object> params) {
        if (params == null) {
            return;
        }
        // These puts overwrite any action, error or extra values the caller had already placed in
        // the map, and leave the three last keys present but null.
        params.put(TrackParams.ACTION, action);
        params.put(TrackParams.ERROR_CODE, null);
        params.put(TrackParams.ERROR_MESSAGE, null);
        params.put(TrackParams.EXTRA, null);
        track("query", params);
    }

    public static void returnRecord(String action, HashMap<String, Object> params) {
        if (params == null) {
            return;
        }
        // Only the action is set; every other entry is sent exactly as the caller left it.
        params.put(TrackParams.ACTION, action);

        track("return", params);
    }


    //query:查询eventName
    public static void queryAd(String action, AdInternalConfig config, String code, String sdkVersion) {
        if (config == null) {
            return;
        }
        // The DSP slot carries sdkVersion, and the channel comes from the code argument rather
        // than from config.channelId.
        HashMap<String, Object> params = new HashMap<>();
        params.put(TrackParams.ACTION, action);
        params.put(TrackParams.POSITION_ID, config.adPositionId);
        params.put(TrackParams.DSP, sdkVersion);
        params.put(TrackParams.COUNT, 1);
        params.put(TrackParams.CHANNEL, code);
        params.put(TrackParams.TRIGGER_ID, config.triggerId);
        params.put(TrackParams.TAG_ID, config.tagId);
        params.put(TrackParams.ERROR_CODE, null);
        params.put(TrackParams.ERROR_MESSAGE, null);
        params.put(TrackParams.EXTRA, null);
        track("query", params);
    }


    //return:返回给eventName
    public static void returnAd(String action,
                                String sdkName,
                                String sdkVersion,
                                AdInternalConfig config,
                                long price) {
        if (config == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(TrackParams.ACTION, action);
        // Price is stored as given, so a zero price is sent as 0, unlike the conversion and ad
        // methods below, which turn it into null.
        params.put(TrackParams.PRICE, price);
        params.put(TrackParams.TRIGGER_ID, config.triggerId);
        params.put(TrackParams.POSITION_ID, config.adPositionId);
        params.put(TrackParams.TAG_ID, config.tagId);
        // Here the DSP slot holds sdkName while VALUE holds sdkVersion.
        params.put(TrackParams.DSP, sdkName);
        params.put(TrackParams.VALUE, sdkVersion);
        // FLAG is fixed at 0 for every return event.
        params.put(TrackParams.FLAG, 0);
        params.put(TrackParams.DCID, config.dcid);
        params.put(TrackParams.CHANNEL, config.channelId);
        params.put(TrackParams.ERROR_CODE, null);
        params.put(TrackParams.ERROR_MESSAGE, null);
        params.put(TrackParams.EXTRA, null);

        track("return", params);
    }

    //view:曝光eventName
    public static void viewAd(String action,
                              String sdkName,
                              AdInternalConfig config,
                              boolean fromIntercept,
                              String sdkVersion,
                              String adType) {
        if (config == null) {
            return;
        }
        // A view event never includes the error code or error message keys, unlike query and
        // return events.
        HashMap<String, Object> params = new HashMap<>();
        params.put(TrackParams.ACTION, action);
        params.put(TrackParams.DSP, sdkName);
        params.put(TrackParams.COUNT, 1);
        params.put(TrackParams.POSITION_ID, config.adPositionId);
        params.put(TrackParams.CHANNEL, config.channelId);
        params.put(TrackParams.EXTRA, null);
        params.put(TrackParams.TRIGGER_ID, config.triggerId);
        params.put(TrackParams.TAG_ID, config.tagId);
        // VALUE carries the ad type for view events.
        params.put(TrackParams.VALUE, adType);

        track("view", params);
    }

    public static void conversion(AdInternalConfig config, String action) {
        if (config == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(TrackParams.ACTION, action);
        params.put(TrackParams.TRIGGER_ID, config.triggerId);
        params.put(TrackParams.TAG_ID, config.tagId);
        params.put(TrackParams.POSITION_ID, config.adPositionId);
        // The DSP is fixed to "mimo" whatever the config holds, and the same holds for every
        // conversion and ad method below.
        params.put(TrackParams.DSP, "mimo");
        params.put(TrackParams.DCID, config.dcid);
        params.put(TrackParams.VALUE, null);
        params.put(TrackParams.ERROR_CODE, null);
        params.put(TrackParams.ERROR_MESSAGE, null);
        params.put(TrackParams.EXTRA, null);
        track("conversion", params);
    }

    /**
     * Sends a "conversion" event that also carries a count of 1 and the price, but no dcid.
     */
    public static void conversionWithValue(AdInternalConfig config, String action, long price) {
        if (config == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(TrackParams.ACTION, action);
        params.put(TrackParams.TRIGGER_ID, config.triggerId);
        params.put(TrackParams.TAG_ID, config.tagId);
        params.put(TrackParams.COUNT, 1);
        params.put(TrackParams.POSITION_ID, config.adPositionId);
        params.put(TrackParams.DSP, "mimo");
        // Only an exact zero becomes null; a price of 250 is sent as 250 and a negative price is
        // kept too.
        params.put(TrackParams.VALUE, price == 0 ? null : price);
        params.put(TrackParams.ERROR_CODE, null);
        params.put(TrackParams.ERROR_MESSAGE, null);
        params.put(TrackParams.EXTRA, null);
        track("conversion", params);
    }

    /**
     * Sends the caller's map as a "conversion" event with no keys added.
     */
    public static void conversionMap(HashMap<String, Object> map) {
        if (map == null) {
            return;
        }
        track("conversion", map);
    }

    public static void adEvent(AdInternalConfig config, String action) {
        if (config == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(TrackParams.ACTION, action);
        params.put(TrackParams.TRIGGER_ID, config.triggerId);
        params.put(TrackParams.TAG_ID, config.tagId);
        params.put(TrackParams.POSITION_ID, config.adPositionId);
        params.put(TrackParams.DSP, "mimo");
        params.put(TrackParams.DCID, config.dcid);
        // VALUE is the Integer 0 here, not null as in conversion.
        params.put(TrackParams.VALUE, 0);

        track("ad", params);
    }

    public static void adEventWithValue(AdInternalConfig config, String action, long price) {
        if (config == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(TrackParams.ACTION, action);
        params.put(TrackParams.TRIGGER_ID, config.triggerId);
        params.put(TrackParams.TAG_ID, config.tagId);
        params.put(TrackParams.POSITION_ID, config.adPositionId);
        params.put(TrackParams.DSP, "mimo");
        params.put(TrackParams.DCID, config.dcid);
        // Any price above zero is kept, while 0 and negative prices become null; a price of -5 is
        // sent as null here but as -5 by conversionWithValue.
        params.put(TrackParams.VALUE, price > 0 ? price : null);

        track("ad", params);
    }

    /**
     * Builds the same fields as queryAd, with adType added as VALUE, and sends them under the "ad"
     * event name.
     */
    public static void adRecord(String action, AdInternalConfig config, String code, String sdkVersion, String adType) {
        if (config == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(TrackParams.ACTION, action);
        params.put(TrackParams.COUNT, 1);
        params.put(TrackParams.VALUE, adType);
        params.put(TrackParams.DSP, sdkVersion);
        params.put(TrackParams.POSITION_ID, config.adPositionId);
        params.put(TrackParams.CHANNEL, code);
        params.put(TrackParams.TRIGGER_ID, config.triggerId);
        params.put(TrackParams.TAG_ID, config.tagId);
        params.put(TrackParams.ERROR_CODE, null);
        params.put(TrackParams.ERROR_MESSAGE, null);
        params.put(TrackParams.EXTRA, null);

        track("ad", params);
    }

    /**
     * Sends the caller's map as a "bid" event without changing it.
     */
    public static void bidRecord(HashMap<String, Object> params) {
        if (params == null) {
            return;
        }
        track("bid", params);
    }
}
