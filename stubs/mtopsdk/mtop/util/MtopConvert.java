/* Stand-in for the Mtop gateway SDK: request object -> MtopRequest, envelope -> BaseOutDo (fastjson). */
package mtopsdk.mtop.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopConvert {

    public static MtopRequest inputDoToMtopRequest(IMTOPDataObject inputDo) {
        MtopRequest request = new MtopRequest();
        if (inputDo == null) {
            return request;
        }
        Object api = callField(inputDo, "API_NAME");
        Object version = callField(inputDo, "VERSION");
        request.setApiName(api == null ? null : String.valueOf(api));
        request.setVersion(version == null ? null : String.valueOf(version));
        request.setNeedEcode(Boolean.TRUE.equals(callField(inputDo, "NEED_ECODE")));
        request.setNeedSession(Boolean.TRUE.equals(callField(inputDo, "NEED_SESSION")));
        request.setData(JSON.toJSONString(ReflectUtil.convertToMap(inputDo)));
        return request;
    }

    public static BaseOutDo mtopResponseToOutputDO(MtopResponse response, Class<?> outClass) {
        return response == null ? null : jsonToOutputDO(response.getBytedata(), outClass);
    }

    public static BaseOutDo jsonToOutputDO(byte[] bytes, Class<?> outClass) {
        if (bytes == null || outClass == null || !BaseOutDo.class.isAssignableFrom(outClass)) {
            return null;
        }
        try {
            return (BaseOutDo) JSON.parseObject(new String(bytes, StandardCharsets.UTF_8), outClass);
        } catch (RuntimeException e) {
            Log.w("mtopsdk.MtopConvert", "cannot parse into " + outClass.getName(), e);
            return null;
        }
    }

    private static Object callField(Object inputDo, String name) {
        for (Class<?> c = inputDo.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                return ReflectUtil.readField(field, inputDo);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }
}
