/*
 * Sends requests through the Mtop gateway synchronously, blocking the calling thread. All three
 * public methods go through call, which builds the request with the app's ttid and sets GET or
 * POST. call then waits for the answer and throws MtopException on a failed API answer. Otherwise
 * it parses the raw body as UTF-8 JSON into the requested type with fastjson.
 */
package com.telnenor.union.app.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.network.MtopException;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/** {@link IWebService} over the Mtop gateway; runs on the calling thread. */
public class MtopWebService implements IWebService {
    private final Mtop mtop;

    public MtopWebService(Context context) {
        this.mtop = Mtop.instance(context);
    }

    @Override
    public <T> T get(IMTOPDataObject request, Class<T> responseClass) throws MtopException {
        return call(request, MethodEnum.GET, responseClass);
    }

    @Override
    public <T> T get(IMTOPDataObject request, Type responseType) throws MtopException {
        // A Type such as a ParameterizedType keeps generic arguments like BaseResponse<X>, which a
        // Class cannot carry.
        return call(request, MethodEnum.GET, responseType);
    }

    @Override
    public <T> T post(IMTOPDataObject request, Class<T> responseClass) throws MtopException {
        return call(request, MethodEnum.POST, responseClass);
    }

    private <T> T call(IMTOPDataObject request, MethodEnum method, Type responseType) throws MtopException {
        // syncRequest does not return until the gateway answers.
        MtopResponse response = mtop.build(request, mtop.getTtid()).reqMethod(method).syncRequest();
        if (!response.isApiSuccess()) {
            throw new MtopException(response.getRetCode(), response.getRetMsg());
        }
        // The whole body is parsed, envelope included, so the response types are envelopes such as
        // BaseResponse subclasses.
        return JSON.parseObject(new String(response.getBytedata(), StandardCharsets.UTF_8), responseType);
    }
}
