/*
 * Holds the mediation config that decides which ad SDKs start, and drives their start-up.
 * configure stores the app key, settings and callback; then a background task reads any cached
 * config file and issues an InitConfigRequest. On success the parsed ApiConfig reaches
 * applyConfig, which starts GDTAdSdk and TTAdSdk while their flags are false, calls the callback
 * and writes the config back to the cache. The static inited flags and personalizedAdEnabled are
 * shared process-wide: refreshConfig clears the flags so the next response starts both SDKs again,
 * and setPersonalizedAdEnabled pushes a changed choice into the SDKs that are running. initialize
 * must run before getInstance returns anything but null.
 */
package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.xiaomi.ad.common.device.OaidHelper;
import com.xiaomi.ad.common.diagnosis.DiagnosisInfo;
import com.xiaomi.ad.common.diagnosis.DiagnosisReporter;
import com.xiaomi.ad.common.diagnosis.DiagnosisStep;
import com.xiaomi.ad.common.io.IOUtils;
import com.xiaomi.ad.common.network.BaseRequest;
import com.xiaomi.ad.common.util.AndroidUtils;
import com.xiaomi.ad.common.util.FileUtils;
import com.xiaomi.ad.common.util.GlobalHolder;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.PersonalizedPrefs;
import com.xiaomi.ad.common.util.ThreadHelper;
import com.xiaomi.ad.mediation.internal.loader.TaskCreateInterceptor;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener of its own InitConfigRequest, so network results arrive in onSuccess and
 * onFailure below.
 */
public class ApiConfigModel implements BaseRequest.RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The read task and the write task both resolve this folder and file name through
     * FileUtils.getFile, so they share one cache file.
     */
    private static final String CACHE_FOLDER = "mi_mediation_sdk_files";
    private static final String CONFIG_FILE_NAME = "dspapi_config.json";

    private static final String TAG = "ApiConfigModel";

    /**
     * Set true only in the TTAdSdk success callback and cleared by refreshConfig; applyConfig
     * skips the TTAdSdk start while it is true.
     */
    public static boolean toutiaoInited = false;
    /**
     * Takes the outcome of the last GDTAdSdk init attempt. It also decides whether
     * setPersonalizedAdEnabled updates GlobalSetting.
     */
    public static boolean tencentInited = false;
    public static boolean sdkReady = false;
    /**
     * Process-wide personalisation choice, read when the TTAdSdk and GDTAdSdk settings are built.
     * In this class it changes only through setPersonalizedAdEnabled.
     */
    public static boolean personalizedAdEnabled = true;

    /**
     * volatile, so a thread that sees a non-null reference also sees the fields set by the
     * constructor.
     */
    private static volatile ApiConfigModel instance;

    private Context appContext;
    private ApiConfig config;
    private InitConfigRequest configRequest = new InitConfigRequest();
    private String appKey;
    private ConfigCallback callback;
    private MIMOAdSdkConfig sdkConfig;
    private Handler mainHandler;

    /**
     * Creates the singleton on the first call. Later calls keep the first instance and ignore the
     * new context.
     */
    public static void initialize(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 860, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (instance == null) {
            synchronized (ApiConfigModel.class) {
                instance = new ApiConfigModel(context);
            }
        }
    }

    public static ApiConfigModel getInstance() {
        return instance;
    }

    /**
     * Keeps the application context rather than the one passed in, so the static singleton does
     * not hold a shorter-lived context. The main-looper handler is what initToutiaoSdk posts to.
     */
    private ApiConfigModel(Context context) {
        configRequest.setListener(this);
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public ApiConfig getConfig() {
        return config;
    }

    /**
     * Stores the inputs before the cache read starts, because the background task reads appKey for
     * the request and later paths read sdkConfig and callback. Returns at once; completion is
     * signalled through callback.onComplete.
     */
    public void configure(String appKey, MIMOAdSdkConfig sdkConfig, ConfigCallback callback) {
        if (PatchProxy.proxy(new Object[]{appKey, sdkConfig, callback}, this, changeQuickRedirect, false, 861, new Class[]{String.class, MIMOAdSdkConfig.class, ConfigCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.appKey = appKey;
        this.sdkConfig = sdkConfig;
        this.callback = callback;
        loadConfigFromCache();
    }

    @Override // com.xiaomi.ad.common.network.BaseRequest.RequestListener
    public void onSuccess(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 873, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        applyConfig((ApiConfig) result);
    }

    /**
     * Sets config first, because initTencentSdk and initToutiaoSdk both read it, and GDTAdSdk
     * starts before TTAdSdk. onComplete can run more than once for one config: once here, and
     * again when TTAdSdk's asynchronous start reports back, or earlier inside initToutiaoSdk when
     * there is no app id. Saving happens last on the executor and does not block.
     */
    public void applyConfig(ApiConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 862, new Class[]{ApiConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        this.config = config;
        if (!tencentInited) {
            initTencentSdk();
        }
        if (!toutiaoInited) {
            initToutiaoSdk();
        }
        notifyCallback();
        saveConfigToCache(config);
    }

    /**
     * Returns early while a request is in flight, so overlapping refreshes collapse into one.
     * Otherwise it clears both inited flags and the interceptor's Bytedance state, so the next
     * successful response starts both SDKs again through applyConfig.
     */
    public void refreshConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MLog.d(TAG, "Start to refresh config");
        if (configRequest.isRequesting()) {
            MLog.w(TAG, "Config has been refreshing already");
            return;
        }
        toutiaoInited = false;
        tencentInited = false;
        TaskCreateInterceptor.setBytedanceInitState(false);
        configRequest.setListener(this);
        configRequest.requestConfig(appContext, appKey);
    }

    @Override // com.xiaomi.ad.common.network.BaseRequest.RequestListener
    public void onFailure(int code) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code)}, this, changeQuickRedirect, false, 864, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MLog.w(TAG, "request apiConfig failed");
        notifyCallback();
    }

    /**
     * Runs the file I/O on ThreadHelper.EXECUTOR. The cached copy is taken only while config is
     * still null, so a result already applied is not replaced by disk data. The copy is not passed
     * to applyConfig, so no SDK starts from it, but its configMd5 feeds the request that follows.
     * The request is issued whether or not a cache file existed.
     */
    private void loadConfigFromCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadHelper.EXECUTOR.submit(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 877, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                File file = FileUtils.getFile(ApiConfigModel.this.appContext, ApiConfigModel.CACHE_FOLDER, ApiConfigModel.CONFIG_FILE_NAME);
                if (file.exists()) {
                    String content = IOUtils.readString(file);
                    if (!TextUtils.isEmpty(content)) {
                        ApiConfig tmpConfig = ApiConfig.fromCache(content);
                        MLog.d(ApiConfigModel.TAG, "Read cached config " + content);
                        if (ApiConfigModel.this.config == null) {
                            ApiConfigModel.this.config = tmpConfig;
                        }
                    }
                }
                ApiConfigModel.this.configRequest.requestConfig(ApiConfigModel.this.appContext, ApiConfigModel.this.appKey);
            }
        });
    }

    /**
     * Serialises with toCacheString on the executor thread. It overwrites the single file that
     * loadConfigFromCache reads on the next configure.
     */
    private void saveConfigToCache(final ApiConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 866, new Class[]{ApiConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadHelper.EXECUTOR.submit(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 878, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                File file = FileUtils.getFile(ApiConfigModel.this.appContext, ApiConfigModel.CACHE_FOLDER, ApiConfigModel.CONFIG_FILE_NAME);
                String content = config.toCacheString();
                MLog.d(ApiConfigModel.TAG, "Save config to cache");
                IOUtils.writeString(content, file);
            }
        });
    }

    /**
     * With no TTAdSdk app id in the config, nothing starts and the callback fires at once.
     * Otherwise init and start are posted to the main thread through mainHandler. Completion is
     * then reported from TTAdSdk's success or fail callback, or from the catch block if init
     * throws.
     */
    private void initToutiaoSdk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String appId = config.getToutiaoAppId();
        if (appId != null) {
            AndroidUtils.runOnMainThread(mainHandler, new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 879, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        TTAdSdk.init(ApiConfigModel.this.appContext, ApiConfigModel.this.buildTTAdConfig(appId, ApiConfigModel.personalizedAdEnabled));
                        TTAdSdk.start(new TTAdSdk.Callback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void success() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 880, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                MLog.i(ApiConfigModel.TAG, "ToutiaoSDK init success");
                                // Marks the interceptor ready and records the app id before
                                // notifying, so work started from onComplete sees TTAdSdk as
                                // usable.
                                TaskCreateInterceptor.setBytedanceInitState(true);
                                AppIdStore.setToutiaoAppId(appId);
                                ApiConfigModel.this.reportSdkEvent(ApiConfigModel.this.appContext, appId, "bytedance");
                                // The init report goes out only on the first success after a
                                // reset. The flag is set true right after, so a repeated success
                                // callback does not report again.
                                if (!ApiConfigModel.toutiaoInited) {
                                    InitReporter.report("init", "THIRD_INIT", "bytedance", 0, null, 0);
                                }
                                ApiConfigModel.toutiaoInited = true;
                                ApiConfigModel.this.notifyCallback();
                            }

                            // toutiaoInited stays false here, so the next applyConfig tries
                            // TTAdSdk again.
                            public void fail(int code, String msg) {
                                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 881, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                MLog.i(ApiConfigModel.TAG, "ToutiaoSDK init failed, code = " + code + ", msg = " + msg);
                                DiagnosisReporter.report(DiagnosisInfo.of(DiagnosisStep.KEY_EXCEPTION_WHEN_INIT_TOUTIAO_SDK));
                                ApiConfigModel.this.reportSdkEvent(ApiConfigModel.this.appContext, appId, "bytedance");
                                ApiConfigModel.this.notifyCallback();
                                InitReporter.report("init", "THIRD_INIT", "bytedance", code, msg, 1);
                            }
                        });
                    } catch (Exception e) {
                        // Covers exceptions thrown synchronously by init or start. The outcome
                        // matches the fail callback, except that the report carries code 0 and the
                        // exception text.
                        MLog.e(ApiConfigModel.TAG, "toutiao sdk init ex: ", e);
                        DiagnosisReporter.report(DiagnosisInfo.of(DiagnosisStep.KEY_EXCEPTION_WHEN_INIT_TOUTIAO_SDK));
                        ApiConfigModel.this.notifyCallback();
                        InitReporter.report("init", "THIRD_INIT", "bytedance", 0, "toutiao sdk init ex: " + e, 1);
                    }
                }
            });
        } else {
            notifyCallback();
        }
    }

    /**
     * debug follows sdkConfig.isDebug and is false when sdkConfig is null. The custom controller
     * denies wifi, phone state, external write, location, android id and audio access, and returns
     * empty strings for those identifiers and a location of 0,0. The only identifier it supplies
     * is the OAID from OaidHelper.
     */
    private TTAdConfig buildTTAdConfig(String appId, boolean personalizedAdEnabled) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appId, new Byte(personalizedAdEnabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 868, new Class[]{String.class, Boolean.TYPE}, TTAdConfig.class);
        if (result.isSupported) {
            return (TTAdConfig) result.result;
        }
        TTAdConfig ttAdConfig = new TTAdConfig.Builder().appId(appId).appName(AndroidUtils.getApplicationName(this.appContext, this.appContext.getPackageName())).titleBarTheme(1).allowShowNotify(true).debug(this.sdkConfig != null && this.sdkConfig.isDebug()).directDownloadNetworkType(4, 3).supportMultiProcess(false).customController(new TTCustomController() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.bytedance.sdk.openadsdk.TTCustomController
            public boolean isCanUseWifiState() {
                return false;
            }

            @Override // com.bytedance.sdk.openadsdk.TTCustomController
            public String getMacAddress() {
                return "";
            }

            @Override // com.bytedance.sdk.openadsdk.TTCustomController
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override // com.bytedance.sdk.openadsdk.TTCustomController
            public String getDevImei() {
                return "";
            }

            @Override // com.bytedance.sdk.openadsdk.TTCustomController
            public boolean isCanUseWriteExternal() {
                return false;
            }

            @Override // com.bytedance.sdk.openadsdk.TTCustomController
            public String getDevOaid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 882, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return OaidHelper.getInstance().getOaid(ApiConfigModel.this.appContext);
            }

            @Override // com.bytedance.sdk.openadsdk.TTCustomController
            public boolean isCanUseLocation() {
                return false;
            }

            @Override // com.bytedance.sdk.openadsdk.TTCustomController
            public boolean alist() {
                return false;
            }

            @Override // com.bytedance.sdk.openadsdk.TTCustomController
            public boolean isCanUseAndroidId() {
                return false;
            }

            @Override // com.bytedance.sdk.openadsdk.TTCustomController
            public String getAndroidId() {
                return "";
            }

            @Override // com.bytedance.sdk.openadsdk.TTCustomController
            public LocationProvider getTTLocation() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 883, new Class[0], LocationProvider.class);
                if (result.isSupported) {
                    return (LocationProvider) result.result;
                }
                return new LocationProvider() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.bytedance.sdk.openadsdk.LocationProvider
                    public double getLatitude() {
                        return 0.0d;
                    }

                    @Override // com.bytedance.sdk.openadsdk.LocationProvider
                    public double getLongitude() {
                        return 0.0d;
                    }
                };
            }

            @Override // com.bytedance.sdk.openadsdk.TTCustomController
            public boolean isCanUsePermissionRecordAudio() {
                return false;
            }
        }).data(buildPersonalDataJson(personalizedAdEnabled).replace("\"", "\\\"")).build();
        // The logged data is the personalisation JSON with every double quote escaped; with
        // personalisation enabled it reads [{\"name\":\"personal_ads_type\",\"value\":1}].
        MLog.d(TAG, "Init TTAdConfig： " + ttAdConfig.getData());
        return ttAdConfig;
    }

    /**
     * synchronized, so calls arriving from the main thread and from other threads do not run
     * onComplete at the same time. Nothing happens while no callback is set.
     */
    private synchronized void notifyCallback() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 869, new Class[0], Void.TYPE).isSupported && this.callback != null) {
            this.callback.onComplete();
        }
    }

    /**
     * Runs synchronously on the caller's thread, unlike the TTAdSdk path. The privacy settings go
     * to GlobalSetting before any GDTAdSdk call, so they are in place for the first start.
     */
    private void initTencentSdk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean initSuccess = false;
        // All seven keys are set to false. The same map is applied as both conversion-optimise
        // info and privacy info before GDTAdSdk is initialised, with the current personalized
        // setting.
        Map<String, Boolean> map = new HashMap<>();
        map.put("hieib", false);
        map.put("android_id", false);
        map.put("device_id", false);
        map.put("mac_address", false);
        map.put("netop", false);
        map.put("wipaddr", false);
        map.put("mipaddr", false);
        GlobalSetting.setConvOptimizeInfo(map);
        GlobalSetting.setAgreeReadPrivacyInfo(map);
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        // Inverse mapping: personalizedAdEnabled true gives state 0, and false gives 1.
        GlobalSetting.setPersonalizedState(!personalizedAdEnabled ? 1 : 0);
        String appId = config.getTencentAppId();
        // With no app id, nothing is initialised or reported and tencentInited keeps its value.
        if (appId != null) {
            try {
                // initSuccess becomes true once both calls return without throwing. The empty
                // start listener is not consulted, so only a synchronous throw counts as failure
                // here.
                GDTAdSdk.initWithoutStart(appContext, appId);
                GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.qq.e.comm.managers.GDTAdSdk.OnStartListener
                    public void onStartSuccess() {
                    }

                    @Override // com.qq.e.comm.managers.GDTAdSdk.OnStartListener
                    public void onStartFailed(Exception e) {
                    }
                });
                initSuccess = true;
            } catch (Throwable th) {
            }
            if (initSuccess) {
                MLog.d(TAG, "Tencent SDK init success");
                InitReporter.report("init", "THIRD_INIT", "tencent", 0, null, 0);
            } else {
                DiagnosisReporter.report(DiagnosisInfo.of(DiagnosisStep.KEY_EXCEPTION_WHEN_INIT_TENCENT_SDK));
                MLog.e(TAG, "Tencent SDK init failed");
                InitReporter.report("init", "THIRD_INIT", "tencent", 0, "Tencent SDK init failed", 1);
            }
            if (initSuccess) {
                AppIdStore.getInstance().setTencentAppId(appId);
            }
            // The interceptor state is set true in both outcomes, while tencentInited takes
            // initSuccess, so a failed init is tried again by the next applyConfig.
            TaskCreateInterceptor.setTencentInitState(true);
            tencentInited = initSuccess;
        }
    }

    private void reportSdkEvent(Context context, String appId, String sdkName) {
    }

    /**
     * Builds a one-element JSON array. For true it yields
     * [{"name":"personal_ads_type","value":1}], and for false the same with value 0, with keys in
     * insertion order as Android's JSONObject keeps them. A JSON exception yields an empty string.
     */
    private static String buildPersonalDataJson(boolean personalizedAdEnabled) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(personalizedAdEnabled ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 871, new Class[]{Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            JSONObject personalDataObject = new JSONObject();
            personalDataObject.put("name", "personal_ads_type");
            personalDataObject.put("value", personalizedAdEnabled ? 1 : 0);
            JSONArray personalDataArray = new JSONArray();
            personalDataArray.put(personalDataObject);
            Log.d("mimoPersonal", "byteDance init  name = personal_ads_type  value = " + (personalizedAdEnabled ? 1 : 0));
            return personalDataArray.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Does nothing when the value is unchanged. Otherwise it updates TTAdSdk only if its init
     * succeeded, MimoSdk always, and GlobalSetting only when tencentInited. It then stores the new
     * value in the static field and AdSettingsState and saves it through PersonalizedPrefs, so
     * later SDK starts read it.
     */
    public static void setPersonalizedAdEnabled(boolean personalized) {
        if (PatchProxy.proxy(new Object[]{new Byte(personalized ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 872, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (personalizedAdEnabled != personalized) {
            if (TTAdSdk.isInitSuccess()) {
                TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(buildPersonalDataJson(personalized).replace("\"", "\\\"")).build());
            }
            MimoSdk.setPersonalizedAdEnabled(personalized);
            Log.d("mimoPersonal", "mimo init，personalized = " + personalized);
            if (tencentInited) {
                PersonalAdHelper.setPersonalizedEnabled(personalized);
                // Same inverse mapping as in initTencentSdk: true gives state 0.
                GlobalSetting.setPersonalizedState(!personalized ? 1 : 0);
                Log.d("mimoPersonal", "tencent init  personalizedAdEnabled = " + (!personalized ? 1 : 0));
            }
            personalizedAdEnabled = personalized;
            AdSettingsState.personalizedAdEnabled = personalizedAdEnabled;
            PersonalizedPrefs.save(GlobalHolder.getApplicationContext(), personalizedAdEnabled);
        }
    }

    public static boolean getPersonalizedAdEnabled() {
        return personalizedAdEnabled;
    }
}
