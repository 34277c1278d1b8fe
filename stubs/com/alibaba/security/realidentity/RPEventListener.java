/* Stand-in for the real-identity verification SDK's outcome listener. */
package com.alibaba.security.realidentity;

public interface RPEventListener {
    void onFinish(RPResult result, RPDetail detail);
}
