// Stand-in for the ad common library's OaidHelper: there is no device identifier service here, so the id is always "".
package com.xiaomi.ad.common.device;

import android.content.Context;

public class OaidHelper {
    private static final OaidHelper INSTANCE = new OaidHelper();

    public static OaidHelper getInstance() {
        return INSTANCE;
    }

    public String getOaid(Context context) {
        return "";
    }
}
