// Replacement for the ad common library's ThreadHelper: one background executor (a daemon thread, so it never keeps the process alive).
package com.xiaomi.ad.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadHelper {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ThreadHelper");
        t.setDaemon(true);
        return t;
    });
}
