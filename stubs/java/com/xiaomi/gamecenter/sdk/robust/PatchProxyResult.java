// Stand-in for the robust hot-patch runtime's PatchProxyResult: says whether a patch handled the call, and its result.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
