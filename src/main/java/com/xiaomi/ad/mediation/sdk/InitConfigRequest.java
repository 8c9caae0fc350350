/*
 * Sends the POST that fetches the mediation config and turns the response body into an ApiConfig.
 * ApiConfigModel calls requestConfig with its app key and receives the result as its listener.
 * buildRequest and parseResponse are the BaseRequest overrides that supply the form parameters and
 * the parsing. The request carries the MD5 of the current config, read from the ApiConfigModel
 * singleton, so that singleton must exist before a request is built.
 */
package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.os.Build;

import com.xiaomi.ad.common.device.OaidHelper;
import com.xiaomi.ad.common.network.BaseRequest;
import com.xiaomi.ad.common.network.HttpRequest;
import com.xiaomi.ad.common.network.UrlProvider;
import com.xiaomi.ad.common.util.AndroidUtils;
import com.xiaomi.ad.common.util.TimeConstants;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class InitConfigRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String PATH_INIT_CONFIG = "config/union/v1/initconfig";
    /**
     * Twenty times TimeConstants.SECOND, passed to execute as the request timeout.
     */
    private static final int TIMEOUT = (TimeConstants.SECOND * 20);
    /**
     * Short form-field names that buildRequest writes into the POST body.
     */
    private static final String KEY_BRAND = "b";
    private static final String KEY_MODEL = "m";
    private static final String KEY_ROM_VERSION = "av";
    private static final String KEY_SDK_VERSION = "asv";
    private static final String KEY_APP_ID = "ai";
    private static final String KEY_PACKAGE_NAME = "pn";
    private static final String KEY_APP_VERSION = "apv";
    private static final String KEY_OAID = "oaid";
    private static final String KEY_CONFIG_MD5 = "comd5";
    /**
     * Set by requestConfig just before execute and read by buildRequest.
     */
    private String appId;

    public InitConfigRequest() {
        super(UrlProvider.getUrl(PATH_INIT_CONFIG));
    }

    /**
     * Stores appId before execute so that buildRequest includes it. The same object is reused for
     * every request ApiConfigModel makes.
     */
    public void requestConfig(Context context, String appId) {
        if (PatchProxy.proxy(new Object[]{context, appId}, this, changeQuickRedirect, false, 895, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.appId = appId;
        execute(context, TIMEOUT);
    }

    @Override // com.xiaomi.ad.common.network.BaseRequest
    public HttpRequest buildRequest() throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 896, new Class[0], HttpRequest.class);
        if (result.isSupported) {
            return (HttpRequest) result.result;
        }
        HttpRequest request = HttpRequest.create(this.url, getRequestTag());
        // When create yields no request, null is returned with no method, header or parameters
        // set.
        if (request == null) {
            return null;
        }
        request.setMethod(HttpRequest.Method.POST);
        request.addHeader("Content-Type", "application/x-www-form-urlencoded; UTF-8");
        putParam(request, KEY_BRAND, Build.BRAND);
        putParam(request, KEY_MODEL, Build.MODEL);
        putParam(request, KEY_ROM_VERSION, AndroidUtils.getRomVersion(this.context));
        putParam(request, KEY_SDK_VERSION, "2.3.0");
        putParam(request, KEY_APP_ID, this.appId);
        putParam(request, KEY_PACKAGE_NAME, this.context.getPackageName());
        putParam(request, KEY_APP_VERSION, AndroidUtils.getVersionName(this.context));
        putParam(request, KEY_OAID, OaidHelper.getInstance().getOaid(this.context));
        // Requires ApiConfigModel.initialize to have run, since getInstance is null before it.
        // Sends the MD5 of the config currently held, which may be the cached copy, or an empty
        // value when none is loaded.
        ApiConfig config = ApiConfigModel.getInstance().getConfig();
        if (config != null) {
            request.addParam(KEY_CONFIG_MD5, config.configMd5);
        } else {
            request.addParam(KEY_CONFIG_MD5, "");
        }
        return request;
    }

    @Override // com.xiaomi.ad.common.network.BaseRequest
    public Object parseResponse(String body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 898, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Delegates to parseConfig, so the ApiConfig from fromResponse is what
        // ApiConfigModel.onSuccess receives and casts.
        return parseConfig(body);
    }

    public ApiConfig parseConfig(String body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 897, new Class[]{String.class}, ApiConfig.class);
        if (result.isSupported) {
            return (ApiConfig) result.result;
        }
        return ApiConfig.fromResponse(body);
    }

    @Override // com.xiaomi.ad.common.network.BaseRequest
    public String getRequestTag() {
        return "UpidToAppidServer";
    }
}
