// Replacement for the ad common library's TimeConstants: time units in milliseconds.
package com.xiaomi.ad.common.util;

public class TimeConstants {
    public static final int SECOND = 1000;
}
