/* Stand-in for the Weex engine: answer channel from a module method back to the script. */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
