// Replacement for the ad common library's DiagnosisInfo: holds the step of one diagnosis report.
package com.xiaomi.ad.common.diagnosis;

public class DiagnosisInfo {
    public final String step;

    private DiagnosisInfo(String step) {
        this.step = step;
    }

    public static DiagnosisInfo of(String step) {
        return new DiagnosisInfo(step);
    }
}
