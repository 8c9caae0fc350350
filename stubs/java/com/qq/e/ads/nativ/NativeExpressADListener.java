// Stand-in for the com.qq.e SDK's NativeExpressADListener: express (template) ad events.
package com.qq.e.ads.nativ;

import java.util.List;

public interface NativeExpressADListener {
    void onADLoaded(List<NativeExpressADView> views);

    void onADExposure(NativeExpressADView view);

    void onADClicked(NativeExpressADView view);
}
