// Stand-in for the mediation host's MMAdError: an error code with optional DSP code and message.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public int errorCode;
    public String errorMessage;
    public String dspErrorCode;

    public MMAdError(int code) {
        this.errorCode = code;
    }

    public MMAdError(int code, String dspErrorCode, String errorMessage) {
        this.errorCode = code;
        this.dspErrorCode = dspErrorCode;
        this.errorMessage = errorMessage;
    }
}
