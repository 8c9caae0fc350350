// Replacement for the ad common library's BaseRequest: sends a built request with HttpURLConnection off the calling thread and reports the parsed result.
package com.xiaomi.ad.common.network;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public abstract class BaseRequest {
    private static final String TAG = "BaseRequest";

    public interface RequestListener {
        void onSuccess(Object result);

        void onFailure(int code);
    }

    protected String url;
    protected Context context;
    private RequestListener listener;
    private volatile boolean requesting;

    public BaseRequest(String url) {
        this.url = url;
    }

    public abstract HttpRequest buildRequest() throws Exception;

    public abstract Object parseResponse(String body);

    public String getRequestTag() {
        return getClass().getSimpleName();
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public boolean isRequesting() {
        return requesting;
    }

    protected void putParam(HttpRequest request, String key, String value) {
        if (value != null && !value.isEmpty()) {
            request.addParam(key, value);
        }
    }

    public void execute(Context context, final int timeoutMs) {
        this.context = context;
        requesting = true;
        Thread thread = new Thread(() -> run(timeoutMs), getRequestTag());
        thread.setDaemon(true);
        thread.start();
    }

    private void run(int timeoutMs) {
        String tag = getRequestTag();
        int code = -1;
        Object result = null;
        try {
            HttpRequest request = buildRequest();
            if (request != null) {
                String query = encode(request.params);
                MLog.d(TAG, tag + " " + request.method + " " + request.url + " params=" + request.params);
                HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
                try {
                    conn.setConnectTimeout(timeoutMs);
                    conn.setReadTimeout(timeoutMs);
                    conn.setRequestMethod(request.method.name());
                    for (Map.Entry<String, String> h : request.headers.entrySet()) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                    if (request.method == HttpRequest.Method.POST) {
                        conn.setDoOutput(true);
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(query.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    code = conn.getResponseCode();
                    if (code == 200) {
                        String body;
                        try (InputStream in = conn.getInputStream()) {
                            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                        }
                        MLog.d(TAG, tag + " response " + body);
                        result = parseResponse(body);
                    }
                } finally {
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
            MLog.e(TAG, tag + " request failed", e);
            code = -1;
            result = null;
        }
        requesting = false;
        MLog.d(TAG, tag + " result code=" + code + " parsed=" + (result != null));
        RequestListener l = listener;
        if (l == null) {
            return;
        }
        if (code == 200 && result != null) {
            l.onSuccess(result);
        } else {
            l.onFailure(code);
        }
    }

    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
