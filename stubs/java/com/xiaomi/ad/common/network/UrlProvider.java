// Replacement for the ad common library's UrlProvider: the ad server base URL (system property ad.server) plus a path.
package com.xiaomi.ad.common.network;

public class UrlProvider {
    public static String getUrl(String path) {
        return System.getProperty("ad.server", "http://127.0.0.1:8090/") + path;
    }
}
