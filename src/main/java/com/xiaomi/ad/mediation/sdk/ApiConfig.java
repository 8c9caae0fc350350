package com.xiaomi.ad.mediation.sdk;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The mediation config, as the server sends it and as it is cached:
 * {"configMd5": "…", "tencentAppId": "…", "toutiaoAppId": "…"}. A missing id is null, and that
 * SDK is skipped.
 */
public class ApiConfig {
    private static final String KEY_CONFIG_MD5 = "configMd5";
    private static final String KEY_TENCENT_APP_ID = "tencentAppId";
    private static final String KEY_TOUTIAO_APP_ID = "toutiaoAppId";

    public String configMd5;
    private String tencentAppId;
    private String toutiaoAppId;

    /**
     * Returns null when the body is not a JSON object.
     */
    public static ApiConfig fromResponse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            ApiConfig config = new ApiConfig();
            config.configMd5 = optString(json, KEY_CONFIG_MD5);
            config.tencentAppId = optString(json, KEY_TENCENT_APP_ID);
            config.toutiaoAppId = optString(json, KEY_TOUTIAO_APP_ID);
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The cache holds the same JSON as the response.
     */
    public static ApiConfig fromCache(String content) {
        // A corrupt cache therefore also gives null.
        return fromResponse(content);
    }

    private static String optString(JSONObject json, String key) {
        // isNull is true both for a missing key and for JSON null, so both give null here instead
        // of optString's empty string.
        return json.isNull(key) ? null : json.optString(key);
    }

    public String toCacheString() {
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_CONFIG_MD5, configMd5);
        map.put(KEY_TENCENT_APP_ID, tencentAppId);
        map.put(KEY_TOUTIAO_APP_ID, toutiaoAppId);
        // A null id may be written as JSON null or left out; fromCache reads either back as null.
        return new JSONObject(map).toString();
    }

    public String getTencentAppId() {
        return tencentAppId;
    }

    public String getToutiaoAppId() {
        return toutiaoAppId;
    }
}
