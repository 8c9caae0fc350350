// Stand-in for the robust hot-patch runtime's PatchProxy: no patch is loaded, so every call answers unsupported.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
            int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
