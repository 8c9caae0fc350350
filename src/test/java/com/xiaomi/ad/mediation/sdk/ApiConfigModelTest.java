/*
 * Checks that ApiConfigModel fetches its config over HTTP, starts GDTAdSdk and TTAdSdk from the
 * ids in the answer, and carries the personalized-ad opt-out to each SDK. setUp starts a server on
 * a free loopback port that records each request body in requests and always answers with answer.
 * It then points the ad.server property at that server and calls restart, so every test begins
 * with no model and both inited flags false. Tests drive the model through GameHost.start,
 * configured or applyConfig, then run the main looper until the awaited state appears.
 */
package com.xiaomi.ad.mediation.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.ad.common.util.GlobalHolder;

import demo.GameHost;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad SDKs start from the config that the ad config server sends, here a server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiConfigModelTest {
    /**
     * configMd5 is what the next start must send back as comd5; the two ids are what
     * GDTAdSdk.appId and TTAdSdk's config must end up holding.
     */
    private static final String CONFIG = "{\"configMd5\":\"md5-1\",\"tencentAppId\":\"1200000001\",\"toutiaoAppId\":\"5000001\"}";

    /**
     * Request bodies in arrival order; the server thread writes them while the test thread reads
     * them, which the copy-on-write list allows without locking.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Names of ConfigCallback calls as recorded by the GameHost listener, such as onComplete.
     */
    private final List<String> callbacks = new CopyOnWriteArrayList<>();
    /**
     * The body sent for every request; volatile because a test assigns it and the server thread
     * reads it.
     */
    private volatile String answer = CONFIG;
    private HttpServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the backlog of 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every request to this path is recorded and answered 200 with answer, whatever its method
        // or body.
        server.createContext("/config/union/v1/initconfig", exchange -> {
            requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // Declaring the exact length sends the body with a fixed Content-Length rather than
            // chunked.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("ad.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        app = RuntimeEnvironment.getApplication();
        GlobalHolder.setApplicationContext(app);
        restart();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("ad.server");
        // Both switches are static and one test turns them off, so they are put back to true for
        // the next test.
        ApiConfigModel.personalizedAdEnabled = AdSettingsState.personalizedAdEnabled = true;
    }

    /** Forgets the model and the SDK starts, as a new process would. */
    private static void restart() throws Exception {
        // The singleton field is cleared by reflection so that initialize builds a new model, as
        // in a fresh process.
        Field instance = ApiConfigModel.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The inited flags and the SDK fields the tests check are static as well, so they are
        // cleared along with the instance.
        ApiConfigModel.toutiaoInited = ApiConfigModel.tencentInited = false;
        GDTAdSdk.appId = null;
        TTAdSdk.config = null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 polls 50 ms apart, idling the main looper each time so posted work runs; after
        // about five seconds the final assertion fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private ApiConfigModel configured() {
        ApiConfigModel.initialize(app);
        ApiConfigModel.getInstance().configure("app_key", null, GameHost.listener(ConfigCallback.class, callbacks));
        return ApiConfigModel.getInstance();
    }

    @Test
    public void sdksStartFromTheServedConfigAndTheNextStartSendsTheCachedMd5() throws Exception {
        GameHost.start();
        await(() -> ApiConfigModel.tencentInited && ApiConfigModel.toutiaoInited);
        assertEquals("1200000001", GDTAdSdk.appId);
        assertEquals("5000001", TTAdSdk.config.getAppId());
        // The first start has no cached md5, so the request ends with an empty comd5 value.
        assertTrue(requests.get(0).endsWith("comd5="));

        // restart clears only the static state, so whatever the model kept from the first answer
        // is still found and the second request must carry md5-1.
        restart();
        GameHost.start();
        await(() -> requests.size() == 2);
        assertTrue(requests.get(1), requests.get(1).endsWith("comd5=md5-1"));
    }

    @Test
    public void refreshConfigStartsTheSdksAgain() throws Exception {
        configured();
        await(() -> ApiConfigModel.toutiaoInited);
        // appId is cleared so that the wait can only succeed if refreshConfig sends a second
        // request and starts GDTAdSdk again.
        GDTAdSdk.appId = null;
        ApiConfigModel.getInstance().refreshConfig();
        await(() -> requests.size() == 2 && GDTAdSdk.appId != null && ApiConfigModel.toutiaoInited);
    }

    @Test
    public void anUnreadableAnswerStillCallsBack() throws Exception {
        // Not JSON, so parsing fails; the callback must still arrive, with no config stored and no
        // SDK started.
        answer = "<html>busy</html>";
        configured();
        await(() -> callbacks.contains("onComplete"));
        assertNull(ApiConfigModel.getInstance().getConfig());
        assertFalse(ApiConfigModel.tencentInited);
    }

    @Test
    public void aMissingIdSkipsItsSdkAndAFailedStartIsRetried() throws Exception {
        ApiConfigModel.initialize(app);
        // No tencentAppId and an empty toutiaoAppId: neither SDK may start or set its flag, so the
        // full config applied next can still start both.
        ApiConfigModel.getInstance().applyConfig(ApiConfig.fromResponse("{\"configMd5\":\"m\",\"toutiaoAppId\":\"\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(GDTAdSdk.appId);
        assertFalse(ApiConfigModel.tencentInited);
        assertFalse(ApiConfigModel.toutiaoInited);

        ApiConfigModel.getInstance().applyConfig(ApiConfig.fromResponse(CONFIG));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ApiConfigModel.tencentInited);
        assertTrue(ApiConfigModel.toutiaoInited);
    }

    @Test
    public void tencentStartsWithAnOptOutMadeBeforeIt() {
        // Preset to 0 so the assertion shows the model set it; the opt-out comes before
        // initialize, and GDTAdSdk must start with it, with no looper idle needed.
        GlobalSetting.personalizedState = 0;
        ApiConfigModel.setPersonalizedAdEnabled(false);
        ApiConfigModel.initialize(app);
        ApiConfigModel.getInstance().applyConfig(ApiConfig.fromResponse(CONFIG));
        assertEquals(1, GlobalSetting.personalizedState);
    }

    @Test
    public void setPersonalizedAdEnabledReachesEverySdk() throws Exception {
        ApiConfigModel.initialize(app);
        ApiConfigModel.getInstance().applyConfig(ApiConfig.fromResponse(CONFIG));
        shadowOf(Looper.getMainLooper()).idle();
        ApiConfigModel.setPersonalizedAdEnabled(false);
        assertEquals(1, GlobalSetting.personalizedState);
        assertFalse(MimoSdk.personalizedAdEnabled);
        // The opt-out reaches TTAdSdk as an updated config whose data holds an escaped value of 0.
        assertTrue(TTAdSdk.updatedConfig.getData().contains("\\\"value\\\":0"));
        assertFalse(AdSettingsState.personalizedAdEnabled);
        // The choice is also stored under personalized in the mediation_prefs preferences.
        assertFalse(app.getSharedPreferences("mediation_prefs", 0).getBoolean("personalized", true));
    }
}
