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
        // Reads only the first ret entry, so getRet() needs at least one; "SUCCESS::ok" gives
        // {"SUCCESS", "ok"}.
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
