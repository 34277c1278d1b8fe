package com.telnenor.moon.network;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

/**
 * Synchronous gateway calls that parse the answer into a BaseOutDo; an answer that is not SUCCESS
 * throws {@link MtopException}. Runs on the calling thread.
 */
public final class MTOP {

    public static <T extends BaseOutDo> T get(IMTOPDataObject request, Class<T> outClass) throws MtopException {
        return call(request, MethodEnum.GET, outClass);
    }

    public static <T extends BaseOutDo> T post(IMTOPDataObject request, Class<T> outClass) throws MtopException {
        return call(request, MethodEnum.POST, outClass);
    }

    private static <T extends BaseOutDo> T call(IMTOPDataObject request, MethodEnum method, Class<T> outClass)
            throws MtopException {
        Mtop mtop = Mtop.instance(null);
        MtopResponse response = mtop.build(request, mtop.getTtid()).reqMethod(method).syncRequest();
        if (!response.isApiSuccess()) {
            throw new MtopException(response.getRetCode(), response.getRetMsg());
        }
        return outClass.cast(MtopConvert.mtopResponseToOutputDO(response, outClass));
    }
}
