/*
 * Checks AdSlotUtils.buildAdSlot and getPrice against the AdSlot and price each input should
 * yield, using Robolectric's application as the Context. The three methods are independent and
 * each builds its own AdInternalConfig.
 */
package com.xiaomi.ad.mediation.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The xhdpi qualifier fixes density at 2, so pixel sizes halve in dp: a 600 by 400 image gives 300
 * by 200.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AdSlotUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void expressSizeIsTheConfiguredOneElseTheImageSizeInDp() {
        AdInternalConfig config = new AdInternalConfig();
        config.isExpress = true;
        config.imageWidth = 600;
        config.imageHeight = 400;
        AdSlot slot = AdSlotUtils.buildAdSlot(context, config, "AD_TYPE_TEMPLATE");
        assertEquals(300, slot.getExpressViewAcceptedWidth(), 0);
        assertEquals(200, slot.getExpressViewAcceptedHeight(), 0);
        // Setting viewWidth replaces only the width; the height still comes from imageHeight, 400
        // px giving 200 dp.
        config.viewWidth = 320;
        slot = AdSlotUtils.buildAdSlot(context, config, "AD_TYPE_TEMPLATE");
        assertEquals(320, slot.getExpressViewAcceptedWidth(), 0);
        assertEquals(200, slot.getExpressViewAcceptedHeight(), 0);
    }

    @Test
    public void onlyRewardAndFullScreenAdsTakeTheOrientation() {
        AdInternalConfig config = new AdInternalConfig();
        config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
        config.userId = "user";
        AdSlot reward = AdSlotUtils.buildAdSlot(context, config, "AD_TYPE_REWARD_VIDEO");
        assertEquals(2, reward.getOrientation());
        // The user id goes into the reward slot only; the full-screen slot below gets null from
        // the same config.
        assertEquals("user", reward.getUserID());
        AdSlot fullScreen = AdSlotUtils.buildAdSlot(context, config, "AD_TYPE_FULL_SCREEN_INTERSTITIAL");
        assertEquals(2, fullScreen.getOrientation());
        assertNull(fullScreen.getUserID());
        // A template slot ignores the orientation and reads 0, while horizontal reads 2 and
        // vertical 1 on the reward slot.
        assertEquals(0, AdSlotUtils.buildAdSlot(context, config, "AD_TYPE_TEMPLATE").getOrientation());
        config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        assertEquals(1, AdSlotUtils.buildAdSlot(context, config, "AD_TYPE_REWARD_VIDEO").getOrientation());
    }

    @Test
    public void getPriceReadsNumbersAndStringsAndElseGivesZero() {
        assertEquals(1.5, AdSlotUtils.getPrice(Collections.singletonMap("price", "1.5")), 0);
        // A negative number, text that is not a number, a null value and a null map all give 0,
        // and only "1.5" gives a positive price.
        assertEquals(0, AdSlotUtils.getPrice(Collections.singletonMap("price", -3)), 0);
        assertEquals(0, AdSlotUtils.getPrice(Collections.singletonMap("price", "abc")), 0);
        assertEquals(0, AdSlotUtils.getPrice(Collections.singletonMap("price", null)), 0);
        assertEquals(0, AdSlotUtils.getPrice(null), 0);
    }
}
