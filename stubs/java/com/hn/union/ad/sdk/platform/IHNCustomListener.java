// Stand-in for the union SDK's IHNCustomListener: the answer to a remote custom-data request.
package com.hn.union.ad.sdk.platform;

public interface IHNCustomListener {
    void onSuccess(String content);

    void onFail(String reason);
}
