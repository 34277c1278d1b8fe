/* Stand-in for the update SDK's patch gate: asked whether a patch may be enabled. */
package com.taobao.update.instantpatch;

public interface IPatchCallBack {
    boolean getPatchEnable();
}
