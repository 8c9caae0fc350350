// Stand-in for the onetrack analytics SDK's OneTrack: logs each tracked event with its params.
package com.xiaomi.onetrack;

import android.util.Log;

import java.util.Map;

public class OneTrack {
    public OneTrack() {
    }

    public void track(String eventName, Map<String, Object> params) {
        Log.i("OneTrack", eventName + " " + params);
    }
}
