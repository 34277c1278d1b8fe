/* Stand-in for the Mtop gateway SDK: turns request objects and maps into the call's JSON data. */
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ReflectUtil {
    /** Fields that name the call instead of being sent as parameters. */
    static final Set<String> CALL_FIELDS = new HashSet<>(Arrays.asList(
            "API_NAME", "VERSION", "NEED_ECODE", "NEED_SESSION", "ORIGINALJSON"));

    public static String convertMapToDataStr(Map<String, String> map) {
        return map == null ? "{}" : JSON.toJSONString(map);
    }

    /** The request object's instance fields (from its class up), non-null values as strings. */
    public static Map<String, String> convertToMap(Object inputDo) {
        Map<String, String> params = new LinkedHashMap<>();
        for (Class<?> c = inputDo.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || CALL_FIELDS.contains(field.getName()) || params.containsKey(field.getName())) {
                    continue;
                }
                Object value = readField(field, inputDo);
                if (value != null) {
                    params.put(field.getName(), toParam(value));
                }
            }
        }
        return params;
    }

    static Object readField(Field field, Object target) {
        try {
            field.setAccessible(true);
            return field.get(Modifier.isStatic(field.getModifiers()) ? null : target);
        } catch (Exception e) {
            return null;
        }
    }

    static String toParam(Object value) {
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum) {
            return String.valueOf(value);
        }
        return JSON.toJSONString(value);
    }
}
