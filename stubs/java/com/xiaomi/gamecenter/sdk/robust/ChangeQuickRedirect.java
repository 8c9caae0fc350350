// Stand-in for the robust hot-patch runtime's ChangeQuickRedirect: the type of a class's patch hook (never set here).
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}
