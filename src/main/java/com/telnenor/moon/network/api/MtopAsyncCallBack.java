package com.telnenor.moon.network.api;

import mtopsdk.mtop.domain.BaseOutDo;

public abstract class MtopAsyncCallBack {
    /**
     * api return success
     *
     * @param outDo
     */
    public abstract void onApiSuccess(BaseOutDo outDo);

    /**
     * api return error
     *
     * @param retCode
     * @param retMsg
     * @param outDo
     */
    public abstract void onApiError(String retCode, String retMsg, BaseOutDo outDo);

    /**
     * api return success
     *
     * @param outDo
     */
    public boolean isRetSuccess(BaseOutDo outDo) {
        // A null object counts as not successful instead of throwing.
        if (outDo == null) return false;
        String[] retCodeAndMsg = getRetCodeAndMsg(outDo);
        return "SUCCESS".equals(retCodeAndMsg[0]);
    }

    public String[] getRetCodeAndMsg(BaseOutDo bo) {
        // Reads only the first ret entry; "SUCCESS::ok" gives {"SUCCESS", "ok"}, and no object or
        // no ret entry gives {""}.
        if (bo == null || bo.getRet() == null || bo.getRet().length == 0 || bo.getRet()[0] == null) {
            return new String[]{""};
        }
        return bo.getRet()[0].split("::");
    }

    /**
     * api return data
     *
     * @param outDo
     */
    public boolean hasData(BaseOutDo outDo) {
        return outDo != null && outDo.getData() != null;
    }

}
