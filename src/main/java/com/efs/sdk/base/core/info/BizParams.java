/*
 * Holds one process-wide map of business parameters and copies every entry into the "biz_param"
 * section of a log when insertInfo is called. Callers reach the instance only through
 * BizParamsHolder.getInstance and put entries straight into the public params map. insertInfo
 * writes whatever the map holds at that moment.
 */
package com.efs.sdk.base.core.info;

import com.android.alibaba.ip.runtime.IpChange;
import com.efs.sdk.base.listener.Listener;
import com.efs.sdk.base.protocol.ILogProtocol;

import java.util.HashMap;
import java.util.Map;

public final class BizParams implements Listener<String> {
    public static volatile transient /* synthetic */ IpChange $ipChange;

    public Map<String, String> params;

    private BizParams() {
        // Initial capacity is 30, and the map grows past that as entries are added.
        this.params = new HashMap(30);
    }

    /**
     * Lets the nested holder build the instance while the no-argument constructor stays private.
     * The byte value is ignored.
     */
    public /* synthetic */ BizParams(byte b) {
        this();
    }

    @Override // com.efs.sdk.base.listener.Listener
    public final void insertInfo(ILogProtocol iLogProtocol) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Each key becomes a field name under biz_param, with its mapped string as the value.
            // An empty map writes nothing.
            for (String str : this.params.keySet()) {
                if (this.params.containsKey(str)) {
                    iLogProtocol.insertInfo("biz_param", str, this.params.get(str));
                }
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/efs/sdk/base/protocol/ILogProtocol;)V", new Object[]{this, iLogProtocol});
    }

    public static final class BizParamsHolder {
        public static volatile transient /* synthetic */ IpChange $ipChange;

        /**
         * Created when the holder class is initialized, which the JVM does once, on the first
         * getInstance call.
         */
        private static final BizParams instance = new BizParams((byte) 0);

        public static BizParams getInstance() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return instance;
            }
            return (BizParams) ipChange.ipc$dispatch("a.()Lcom/efs/sdk/base/core/b/b;", new Object[0]);
        }
    }
}
