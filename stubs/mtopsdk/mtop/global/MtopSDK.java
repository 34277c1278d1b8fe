/* Stand-in for the Mtop gateway SDK: the log switch. */
package mtopsdk.mtop.global;

import mtopsdk.common.util.TBSdkLog;

public class MtopSDK {

    public static void setLogSwitch(boolean on) {
        TBSdkLog.setLogSwitch(on);
    }
}
