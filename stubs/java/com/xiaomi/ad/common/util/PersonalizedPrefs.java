// Replacement for the ad common library's PersonalizedPrefs: saves the personalized-ads choice in SharedPreferences.
package com.xiaomi.ad.common.util;

import android.content.Context;

public class PersonalizedPrefs {
    public static void save(Context context, boolean personalized) {
        context.getSharedPreferences("mediation_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("personalized", personalized).apply();
    }
}
