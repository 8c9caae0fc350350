/*
 * Checks the events InitReporter sends by reading back what the tracker logged under the OneTrack
 * tag, where lastEvent is the newest line. The tests cover how report lays out its parameters,
 * what it leaves out or refuses, how prices that are not positive become null, and how queryRecord
 * rewrites keys in the caller's own map.
 */
package com.xiaomi.ad.mediation.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The events InitReporter hands to the analytics tracker, which logs each as "name {params}".
 */
@RunWith(RobolectricTestRunner.class)
public class InitReporterTest {
    /**
     * Robolectric's ShadowLog is reset between tests, so only this test's events are seen.
     */
    private static List<ShadowLog.LogItem> events() {
        return ShadowLog.getLogsForTag("OneTrack");
    }

    /**
     * Throws an index error if nothing has been logged yet.
     */
    private static String lastEvent() {
        return events().get(events().size() - 1).msg;
    }

    @Test
    public void reportTracksTheInitEvent() {
        // The trailing 1 shows up inside extra as is_init "1".
        InitReporter.report("init", "THIRD_INIT", "tencent", 40020, "bad id", 1);
        String event = lastEvent();
        assertTrue(event, event.startsWith("init {"));
        for (String param : new String[]{"action=THIRD_INIT", "dsp=tencent", "error_code=40020", "error_message=bad id", "extra={is_init:\"1\"}"}) {
            assertTrue(event, event.contains(param));
        }
    }

    @Test
    public void reportLeavesOutWhatIsMissing() {
        // A null dsp is dropped from the event, but an error code of 0 is sent as null.
        InitReporter.report("init", "THIRD_INIT", null, 0, null, 0);
        assertFalse(lastEvent().contains("dsp="));
        assertTrue(lastEvent().contains("error_code=null"));
        int count = events().size();
        // An empty event name is not tracked at all, so the count stays the same.
        InitReporter.report("", "THIRD_INIT", "tencent", 1, "x", 1);
        assertEquals(count, events().size());
    }

    @Test
    public void pricesThatAreNotPositiveAreSentAsNull() {
        AdInternalConfig config = new AdInternalConfig();
        // -5 and 0 are sent as value=null, while 250 is sent as it is.
        InitReporter.adEventWithValue(config, "VIEW", -5);
        assertTrue(lastEvent().contains("value=null"));
        InitReporter.adEventWithValue(config, "VIEW", 250);
        assertTrue(lastEvent().contains("value=250"));
        InitReporter.conversionWithValue(config, "CLICK", 0);
        assertTrue(lastEvent().contains("value=null"));
    }

    @Test
    public void queryRecordResetsTheCallersKeys() {
        HashMap<String, Object> params = new HashMap<>();
        params.put(TrackParams.ERROR_CODE, 5);
        params.put(TrackParams.EXTRA, "old");
        params.put(TrackParams.POSITION_ID, "p");
        // action is written and error code and extra are cleared in the passed map itself; other
        // keys such as position id are left alone.
        InitReporter.queryRecord("QUERY", params);
        assertEquals("QUERY", params.get(TrackParams.ACTION));
        assertNull(params.get(TrackParams.ERROR_CODE));
        assertNull(params.get(TrackParams.EXTRA));
        assertEquals("p", params.get(TrackParams.POSITION_ID));
        assertTrue(lastEvent().startsWith("query {"));
    }
}
