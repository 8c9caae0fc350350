/*
 * Gathers the parameter key names of tracked events as public string constants, so every user of a
 * key refers to one spelling; changing a constant's value changes the key name sent with every
 * event that uses it.
 */
package com.xiaomi.ad.mediation.sdk;

/**
 * Parameter keys of the events InitReporter tracks.
 */
public class TrackParams {
    public static final String ACTION = "action";
    public static final String DSP = "dsp";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MESSAGE = "error_message";
    public static final String EXTRA = "extra";
    public static final String POSITION_ID = "position_id";
    public static final String COUNT = "count";
    public static final String CHANNEL = "channel";
    public static final String TRIGGER_ID = "trigger_id";
    public static final String TAG_ID = "tag_id";
    public static final String PRICE = "price";
    public static final String VALUE = "value";
    public static final String FLAG = "flag";
    public static final String DCID = "dcid";
}
