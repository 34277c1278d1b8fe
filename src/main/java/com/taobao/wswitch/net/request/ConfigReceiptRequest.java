package com.taobao.wswitch.net.request;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ReceiptInfo;
import com.taobao.wswitch.model.ReceiptInputDO;
import com.taobao.wswitch.model.XcmdGroupEntity;
import com.taobao.wswitch.util.ReceiptUtil;

import mtopsdk.mtop.intf.Mtop;

/**
 * Reports to the config server (through the gateway) how applying a pushed group went; receipts
 * held back after a failed delivery go out along with it.
 */
public class ConfigReceiptRequest {

    /** @param errorCode null when the group was applied */
    public static void doReceipt(XcmdGroupEntity entity, String errorCode) {
        if (entity == null) {
            return;
        }
        send(new ReceiptInfo(entity.g, entity.v, entity.i, errorCode));
        for (ReceiptInfo pending : ReceiptUtil.takeReceipts()) {
            send(pending);
        }
    }

    private static void send(ReceiptInfo info) {
        try {
            Mtop.instance(ConfigContainer.getInstance().mGlobalContext)
                    .build(new ReceiptInputDO(info), null)
                    .addListener(new ReceiptRequestListener(info))
                    .asyncRequest();
        } catch (Exception e) {
            ReceiptUtil.addReceipt(info);
        }
    }
}
