// Stand-in for the mediation host's MMAdConfig: only the video orientation constants.
package com.xiaomi.ad.mediation;

public class MMAdConfig {
    public static class Orientation {
        public static final int ORIENTATION_VERTICAL = 1;
        public static final int ORIENTATION_HORIZONTAL = 2;
    }
}
