/*
 * Builds the bytedance open ad SDK's AdSlot request from an AdInternalConfig, adding express-view
 * size and orientation only when the config and ad type call for them. It also parses a
 * non-negative price from an ad's extra-info map.
 */
package com.xiaomi.ad.mediation.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.xiaomi.ad.common.util.AndroidUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.Map;

public class AdSlotUtils {

    public static AdSlot buildAdSlot(Context context,AdInternalConfig config, String type) {
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(config.adPositionId)
                .setSupportDeepLink(config.supportDeeplink)
                .setImageAcceptedSize(config.imageWidth, config.imageHeight)
                .setAdCount(config.adCount);

        // Each express dimension prefers the explicit view size; a value of 0 or less falls back
        // to the image size in pixels, converted with AndroidUtils.px2dp, and the two dimensions
        // are handled separately.
        if (config.isExpress) {
            int expressViewWidth = config.viewWidth > 0 ?
                    config.viewWidth :
                    AndroidUtils.px2dp(context,config.imageWidth);
            int expressViewHeight = config.viewHeight > 0 ?
                    config.viewHeight :
                    AndroidUtils.px2dp(context,config.imageHeight);
            builder.setExpressViewAcceptedSize(expressViewWidth, expressViewHeight);
        }

        // 2 = horizontal, 1 = vertical
        int orientation = config.videoOrientation == MMAdConfig.Orientation.ORIENTATION_HORIZONTAL ?
                2 :
                1;
        // Only reward video slots (which also get the user ID) and full-screen interstitial slots
        // carry an orientation; any other type string leaves it unset.
        switch (type) {
            case "AD_TYPE_REWARD_VIDEO":
                builder.setUserID(config.userId)
                        .setOrientation(orientation);
                break;
            case "AD_TYPE_FULL_SCREEN_INTERSTITIAL":
                builder.setOrientation(orientation);
                break;
            default:
                break;
        }
        return builder.build();
    }

    /**
     * Returns 0 for a null map, a missing "price" key, a value that does not parse as a double, or
     * a negative number; for example "12.5" gives 12.5, while "abc" and -3 both give 0.
     */
    public static double getPrice(Map<String, Object> extInfo) {
        if (extInfo == null) {
            return 0;
        }
        Object obj = extInfo.get("price");
        if (obj == null) {
            return 0;
        }
        double price = 0;
        try {
            // String.valueOf lets both numeric objects and strings go through the same parse.
            price = Double.parseDouble(String.valueOf(obj));
        } catch (Exception e) {}

        if(price < 0) {
            return 0;
        } else {
            return price;
        }
    }
}
