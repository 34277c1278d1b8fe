package com.telnenor.union.app.network;

import com.telnenor.moon.network.MtopException;

import java.lang.reflect.Type;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Synchronous gateway calls: the answer envelope is parsed into the given type; an answer that is
 * not SUCCESS throws {@link MtopException} with the gateway's code and message.
 */
public interface IWebService {

    <T> T get(IMTOPDataObject request, Class<T> responseClass) throws MtopException;

    <T> T get(IMTOPDataObject request, Type responseType) throws MtopException;

    <T> T post(IMTOPDataObject request, Class<T> responseClass) throws MtopException;
}
