/*
 * Static entry points for the game's script layer: splash-screen updates, ad show/hide requests,
 * vibration, a signing-certificate digest and remote custom switches. Most UI work is posted to
 * m_Handler so it runs on the main looper, and results go back to script through
 * ExportJavaFunction.CallBackToJS or KsUtils.callBackToJSOne. The static fields are shared state:
 * requestCustomData overwrites eventSwitch11, eventValue11, eventSwitch4, eventValue4 and
 * eventVideoValue, which fetchRewardVideoAd and autoInsert3Show read. Until the remote response
 * arrives, those readers see the defaults declared here.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;

import game_ks.GameMainActivity;
import game_ks.utils.KsUtils;

import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS之间的调用
 */
public class JSBridge {
    public static Handler m_Handler = new Handler(Looper.getMainLooper()); // 主线程的handler
    public static ScheduledExecutorService scheduled;
    /**
     * getFor, getVibrate and requestCustomData dereference this activity, so it has to be assigned
     * before any of them runs.
     */
    public static Activity mMainActivity = null;
    public static long Cumulativetime_cp = 60;
    public static long cooltime_cp = 15;
    public static boolean eventSwitch = false;
    public static int eventValue = 90;
    /*自定义事件：插屏开关 ，值为： eventSwitch4，百分比*/
    public static boolean eventSwitch4 = false;
    public static int eventValue4 = 10;
    /*自定义事件：延迟展示激励视频，值为：eventValue11，延迟时间s*/
    public static boolean eventSwitch11 = false;
    /**
     * Delay in seconds before fetchRewardVideoAd shows the video; it is multiplied by 1000 to get
     * milliseconds.
     */
    public static double eventValue11 = 0.3;
    /*自定义事件：广告事件视频，键为：AD_10*/
    public static String eventVideoKey = "AD_10";
    public static int eventVideoValue = 5;


    // 隐藏加载界面
    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread because the dialog is a UI object;
                // MainActivity.mSplashDialog must already exist when the posted task executes.
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    // 设置加载界面字体颜色
    public static void setFontColor(String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor throws IllegalArgumentException for an unrecognised string, and
                // it does so inside the posted task rather than in the caller.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });
    }

    // 设置加载界面提示文字
    public static void setTips(JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The array is filled completely before setTips is called, so a JSONException
                    // on any element means no tips are applied at all.
                    String[] tipTexts = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        tipTexts[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(tipTexts);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 设置加载界面背景色
    public static void bgColor(String bgColor) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(bgColor));
            }
        });
    }

    // 设置加载进度
    public static void loading(double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates toward zero, so 57.9 becomes 57.
                MainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }

    // 显示或隐藏加载界面文字信息
    public static void showTextInfo(boolean visibility) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(visibility);
            }
        });
    }

    public static void getFor(String msg) {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Computes the SHA1 digest of the app's signing information for its own package
                // and sends it back to script under the callback name getFor.
                String content = AppInfoUtils.getInstance().getSignInfo(mMainActivity.getApplicationContext(), mMainActivity.getPackageName(), "SHA1");

                Log.d("JSBridge", content);
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getFor", content);
            }
        });
    }

    /**
     * 加载激励视频
     */
    public static void fetchRewardVideoAd() {
        // The delay comes from eventValue11, which requestCustomData may change; a value of 2
        // gives (long) 2000.0 = 2000 ms, and an empty remote value sets it to 0 for an immediate
        // post.
        m_Handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GameMainActivity.showRewardVideoAd();
            }
        }, (long) (eventValue11 * 1000L));
    }

    /**
     * 展示banner
     *
     * @param bannerDataJson
     */
    public static void fetchBannerAd(String bannerDataJson) {
        try {
            // Parsing happens on the caller's thread; if "isShow" is missing, getBoolean throws
            // and nothing is posted.
            JSONObject jsonObject = new JSONObject(bannerDataJson);
            boolean  isShow = jsonObject.getBoolean("isShow");
            m_Handler.post(new Runnable() {
                @Override
                public void run() {
                    GameMainActivity.setBannerShow(isShow);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示信息流广告
     */
    public static void fetchFeedAd(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            boolean isShow = jsonObject.getBoolean("isShow");
            // Only index 0 and 1 select a feed slot; any other index is parsed and then ignored,
            // and unlike the banner this call is not posted to m_Handler.
            int index = jsonObject.getInt("index");
            if (index == 0) {
                GameMainActivity.setFeedShow(isShow);
            } else if (index == 1) {
                GameMainActivity.setFeedShow2(isShow);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载全屏
     */
    public static void fetchFullVideoAd() {
        m_Handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GameMainActivity.showFullVideoAd();
            }

        }, 500);
    }

    /**
     * 加载插屏广告
     */
    public static void fetchInterstitialAd(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int index = jsonObject.getInt("index");
            Log.d("TAG", "fetchInterstitialAd: "+index);
            // The visibility flags are read when the delayed task runs, not when it is scheduled,
            // so an ad that opens during the 500 ms wait still blocks this one.
            m_Handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (index == 0) {
                        // A new interstitial is shown only when none of the three interstitials
                        // and no full-screen video is visible; an index outside 0 to 2 does
                        // nothing.
                        if(!GameMainActivity.interstitialVisibility1&&!GameMainActivity.interstitialVisibility2&&!GameMainActivity.interstitialVisibility3&&!GameMainActivity.fullVideoVisibility)
                            GameMainActivity.showInterstitialAd();
                    } else if (index == 1) {
                        if(!GameMainActivity.interstitialVisibility1&&!GameMainActivity.interstitialVisibility2&&!GameMainActivity.interstitialVisibility3&&!GameMainActivity.fullVideoVisibility)
                            GameMainActivity.showInterstitialAd2();
                    } else if (index == 2) {
                        if(!GameMainActivity.interstitialVisibility1&&!GameMainActivity.interstitialVisibility2&&!GameMainActivity.interstitialVisibility3&&!GameMainActivity.fullVideoVisibility)
                            GameMainActivity.showInterstitialAd3();
                    }
                }

            }, 500);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *  显示隐私协议
     */
    public static void openPrivacy() {
       HNCUnionSDK.showClDialog();
    }

    /**
     *  震动
     */
    public static void getVibrate() {

        // Vibrates for 50 ms using the activity from mMainActivity.
        Vibrator vibrator = (Vibrator) mMainActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }

    public static void requestCustomData(){
        Log.d("TAG", "onSuccess--> requestCustomData: ");
        HNCUnionSDK.requestCustomData(mMainActivity, new IHNCustomListener() {
            @Override
            public void onSuccess(String response) {
                Log.d("TAG", "onSuccess--> requestCustomData: "+response);
                // The raw response goes to script before parsing, so script receives it even when
                // the parsing below fails.
                KsUtils.callBackToJSOne("requestCustomData",response);
                // A JSONException or a value that is not a number stops the loop. Events already
                // applied keep their new values, and later ones keep their old ones.
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    JSONArray customEvents = jsonObj.getJSONArray("customEvents");
                    for (int i = 0; i < customEvents.length(); i++) {
                        JSONObject customEventObj = customEvents.getJSONObject(i);
                        String eventId = customEventObj.getString("eventId");
                        // The three eventId checks are separate ifs, not else-ifs, so one event
                        // object could update more than one setting if the ids matched.
                        if (eventId.equals("AD_11")) {
                                // getBoolean and getString throw when a key is absent, so every
                                // matching event must carry both eventSwitch and eventValue.
                                boolean eventSwitch = customEventObj.getBoolean("eventSwitch");
                                String eventValue = customEventObj.getString("eventValue");
                                eventSwitch11 = eventSwitch;
                                if (TextUtils.isEmpty(eventValue)){
                                    // An empty value means no delay: the reward video is then
                                    // posted with 0 ms.
                                    eventValue11 = 0;
                                }else {
                                    eventValue11 = Double.parseDouble(eventValue);
                                }
                                Log.d("TAG", "eventSwitch11 delay:" + eventValue11);
                        }
                        /*插屏*/
                        if(eventId.equals("AD_4")){
                                boolean eventSwitch = customEventObj.getBoolean("eventSwitch");
                                String eventValue = customEventObj.getString("eventValue");
                                eventSwitch4 = eventSwitch;
                                if (TextUtils.isEmpty(eventValue)){
                                    // An empty value falls back to the 10 percent default rather
                                    // than disabling the feature.
                                    eventValue4 = 10;
                                }else {
                                    eventValue4 = Integer.parseInt(eventValue);
                                }
                            }
                        /*广告事件*/
                        if(eventId.equals(eventVideoKey)) {
                                boolean eventSwitch = customEventObj.getBoolean("eventSwitch");
                                String eventValue = customEventObj.getString("eventValue");
                                if (TextUtils.isEmpty(eventValue)){
                                    eventVideoValue = 5;
                                }else {
                                    // eventVideoValue takes the parsed value, and an empty string
                                    // resets it to the default of 5.
                                    eventVideoValue = Integer.parseInt(eventValue);
                                }
                            }
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                // On failure the static switches keep whatever values they held before this call.
                Log.d("TAG", "获取自定义开关信息失败，"+ error);
            }
        });
    }

    /**
     * Returns a value from min to max inclusive: nextInt((max - min) + 1) yields 0 to max - min,
     * and adding min shifts it, so (0, 100) gives one of 101 values.
     */
    private static int getRandomNumberInRange(int min, int max){
        // Equal or reversed bounds are rejected with an IllegalArgumentException.
        if (min >=max){
            throw new IllegalArgumentException("max must be greater than min");
        }
        Random r = new Random();
        return r.nextInt((max-min) + 1) + min;
    }

    /*自动弹插屏*/
    public static boolean autoInsert3Show(){
        // With the remote switch off, no automatic interstitial is requested.
        if(!eventSwitch4)  return false;
        // Drawn from 0 to 100 inclusive, so a threshold of 30 returns true for 31 of the 101
        // possible values.
        int randomValue = getRandomNumberInRange(0,100);
        // A threshold of 0 is treated as the 10 percent default, so a chance of zero cannot be set
        // this way.
        if(eventValue4==0) return randomValue<=10;
        return randomValue<=eventValue4;
    }

}
