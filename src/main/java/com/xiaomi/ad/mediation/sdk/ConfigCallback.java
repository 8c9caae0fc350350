package com.xiaomi.ad.mediation.sdk;

/**
 * Told by ApiConfigModel each time a config request or an SDK start has finished.
 */
public interface ConfigCallback {
    /**
     * May run more than once for one configure call, once for each step that finishes.
     */
    void onComplete();
}
