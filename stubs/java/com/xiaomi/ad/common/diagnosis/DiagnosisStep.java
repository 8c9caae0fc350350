// Replacement for the ad common library's DiagnosisStep: names of the diagnosis steps reported on SDK init failures.
package com.xiaomi.ad.common.diagnosis;

public class DiagnosisStep {
    public static final String KEY_EXCEPTION_WHEN_INIT_TOUTIAO_SDK = "exception_when_init_toutiao_sdk";
    public static final String KEY_EXCEPTION_WHEN_INIT_TENCENT_SDK = "exception_when_init_tencent_sdk";
}
