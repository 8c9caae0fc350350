// Stand-in for the mediation host's DspLoadAction: only the empty tracked-ad record.
package com.xiaomi.ad.mediation.internal.track;

public class DspLoadAction {
    public static class DspAd {
    }
}
