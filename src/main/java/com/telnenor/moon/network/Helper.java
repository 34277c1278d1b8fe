package com.telnenor.moon.network;

import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.persistence.exception.SpiceException;

public final class Helper {

    /**
     * 提取服务错误信息
     *
     * @param e mtop异常，包括错误码信息
     * @return 服务错误信息
     */
    public static String extractErrorMsg(SpiceException e) {

        // The Mtop return message takes priority. It is read from the cause because the spice
        // exception wraps it; MtopApi's requests throw it as a ServerException.
        if (e.getCause() instanceof MtopException) {
            return ((MtopException) e.getCause()).getRetMsg();
        } else if (e.getCause() instanceof ServerException) {
            return e.getCause().getMessage();
        } else if (e instanceof NoNetworkException) {
            return "网络无法链接，请检查下网络，再试试看";
        } else {
            // May be null if the exception carries no message.
            return e.getMessage();
        }

    }

}
