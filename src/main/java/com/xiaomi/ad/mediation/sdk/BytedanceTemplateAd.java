/*
 * Adapts a TTNativeExpressAd to the MMTemplateAd interface. showAd stores the caller's listener
 * and installs an express listener that forwards clicks and the first show to the base class's
 * notify methods, and adds the rendered view to the configured template container on render
 * success. It then attaches a dislike callback bound to an Activity and, only once that Activity
 * is found, calls render. destroy releases the wrapped ad, while getDspName and generateTrackAd
 * supply the tracking identity.
 */
package com.xiaomi.ad.mediation.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class BytedanceTemplateAd extends MMTemplateAd {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final static String logTag = BytedanceTemplateAd.class.getSimpleName();
    /**
     * May be null, since the constructor takes it as given; showAd and destroy both check it
     * before use.
     */
    private TTNativeExpressAd expressAd;

    public BytedanceTemplateAd(TTNativeExpressAd expressAd, Context context, AdInternalConfig config) {
        super(context, config);
        this.expressAd = expressAd;
    }

    @Override
    public void showAd(TemplateAdInteractionListener adInteractionListener) {
        // Each overridden method starts with this PatchProxy check; when the result reports
        // isSupported, the method's own body is skipped entirely.
        if (PatchProxy.proxy(new Object[]{adInteractionListener}, this, changeQuickRedirect, false, 1358, new Class[]{TemplateAdInteractionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored first, so the notifyAdClicked, notifyAdShow and notifyAdDismissed calls made from
        // the callbacks below reach this listener.
        setAdInteractionListener(adInteractionListener);
        Log.d(logTag, "showAd 执行了");

        if(expressAd != null) {
            // Installed before render is called, so render success or failure is delivered to this
            // listener.
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                // Only the first show event is reported
                boolean firstShow = true;

                @Override
                public void onAdClicked(View view, int type) {
                    if (PatchProxy.proxy(new Object[]{view, new Integer(type)}, this, changeQuickRedirect, false, 1361, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    MLog.d(logTag, "onAdClicked");
                    notifyAdClicked();
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (PatchProxy.proxy(new Object[]{view, new Integer(type)}, this, changeQuickRedirect, false, 1362, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    MLog.d(logTag, "onAdShow, firstView is " + firstShow);
                    // firstShow belongs to the listener created in this showAd call, so each
                    // showAd call can report at most one show, and repeated onAdShow events are
                    // only logged.
                    if(firstShow) {
                        notifyAdShow();
                        firstShow = false;
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (PatchProxy.proxy(new Object[]{view, msg, new Integer(code)}, this, changeQuickRedirect, false, 1363, new Class[]{View.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A render failure is only logged; the caller is not notified and the
                    // container is left untouched.
                    MLog.d(logTag, "onRenderFail");
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (PatchProxy.proxy(new Object[]{view, new Float(width), new Float(height)}, this, changeQuickRedirect, false, 1364, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    MLog.d(logTag, "onRenderSuccess");
                    ViewGroup container = mConfig.getTemplateContainer();
                    if (container != null) {
                        // The rendered view fills the container and is added without removing
                        // existing children.
                        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    } else {
                        MLog.d(logTag, "container 不存在");

                    }
                }
            });
            // The Activity is taken from the template container's context when a container exists,
            // otherwise from mContext if that is an Activity.
            Activity activity = null;
            if (mConfig.getTemplateContainer() != null) {
                activity = (Activity) mConfig.getTemplateContainer().getContext();
            } else if (mContext != null && mContext instanceof Activity) {
                activity = (Activity) mContext;
            }
            // With no Activity found, neither the dislike callback nor render runs, so no view is
            // ever added and no show is reported.
            if (activity != null) {
                expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {

                    public static ChangeQuickRedirect changeQuickRedirect;


                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        if (PatchProxy.proxy(new Object[]{new Integer(position), value, new Byte(enforce ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1365, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Choosing a dislike reason clears the container and reports dismissal;
                        // with no container, nothing happens and no dismissal is sent.
                        ViewGroup container = mConfig.getTemplateContainer();
                        if (container != null) {
                            container.removeAllViews();
                            notifyAdDismissed();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                expressAd.render();
            }
        }
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guarded because the wrapped ad may be null; the base config and container are not
        // touched here.
        if(expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public String getDspName() {
        // Fixed identifier for this ad source, returned regardless of ad state.
        return "bytedance";
    }

    @Override
    public DspLoadAction.DspAd generateTrackAd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1360, new Class[0], DspLoadAction.DspAd.class);
        if (result.isSupported) {
            return (DspLoadAction.DspAd) result.result;
        }
        // Unless the proxy supplies a result, a new empty DspAd is returned on every call.
        return new DspLoadAction.DspAd();
    }

}
