// Stand-in for the openadsdk SDK's LocationProvider: a location the host hands to the SDK.
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
