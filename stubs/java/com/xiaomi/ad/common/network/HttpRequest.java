// Replacement for the ad common library's HttpRequest: url, method, headers and params of one request, in insertion order.
package com.xiaomi.ad.common.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {
    public enum Method { GET, POST }

    final String url;
    final String tag;
    Method method = Method.GET;
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, String> params = new LinkedHashMap<>();

    private HttpRequest(String url, String tag) {
        this.url = url;
        this.tag = tag;
    }

    public static HttpRequest create(String url, String tag) {
        return new HttpRequest(url, tag);
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addParam(String key, String value) {
        params.put(key, value == null ? "" : value);
    }
}
