/*
 * Gives DinamicX templates the user's "customUserTag" value from the preference selection map,
 * falling back to an empty string. evalWithArgs only checks that arguments were passed, and
 * getCustomUserTag does the lookup.
 */
package com.telnenor.moon.definewidgetnode;

import com.telnenor.moon.features.preference.UserPreferenceDataModel;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

import java.util.Map;

public class DXDataParserMoonGetCustomUserTag extends DXAbsDinamicDataParser {
    public static transient volatile IpChange $ipChange;
    public static final long DX_PARSER_MOONGETCUSTOMUSERTAG = -572886478658949341L;

    @Override // com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/DXRuntimeContext;)Ljava/lang/Object;", new Object[]{this, args, context});
        } else if (args == null || args.length == 0) {
            return "";
        } else {
            return getCustomUserTag();
        }
    }

    /**
     * Declared static so code outside the template engine can read the tag the same way.
     */
    public static String getCustomUserTag() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCustomUserTag.()Ljava/lang/String;", new Object[0]);
        }
        Map<String, String> userPreferenceSelectMap = UserPreferenceDataModel.getUserPreferenceSelectMap();
        // A null map or a missing or null entry yields "", so callers never receive null from the
        // normal path. The map is read twice, so a concurrent change between the two reads can
        // still surface.
        return (userPreferenceSelectMap == null || userPreferenceSelectMap.get("customUserTag") == null) ? "" : userPreferenceSelectMap.get("customUserTag");
    }

    /**
     * With no cases, every call ends in InstantReloadException.
     */
    public static Object ipc$super(DXDataParserMoonGetCustomUserTag dXDataParserMoonGetCustomUserTag, String str, Object... objArr) {
        try {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/telnenor/moon/definewidgetnode/DXDataParserMoonGetCustomUserTag"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
