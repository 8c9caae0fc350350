// Stand-in for the ad common library's DiagnosisReporter: logs each report instead of sending it.
package com.xiaomi.ad.common.diagnosis;

import android.util.Log;

public class DiagnosisReporter {
    public static void report(DiagnosisInfo info) {
        Log.w("DiagnosisReporter", "diagnosis " + info.step);
    }
}
