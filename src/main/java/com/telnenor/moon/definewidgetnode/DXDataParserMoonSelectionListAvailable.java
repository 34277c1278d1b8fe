/*
 * Template function that reports the selection list as available by returning "true" for any
 * arguments, including none. A value set in $ipChange is the only way the shown code gives a
 * different result.
 */
package com.telnenor.moon.definewidgetnode;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserMoonSelectionListAvailable extends DXAbsDinamicDataParser {
    public static transient volatile IpChange $ipChange;
    /**
     * Fixed parser identifier; treat it as opaque.
     */
    public static final long DX_PARSER_MOONSELECTIONLISTAVAILABLE = 5732053427668834454L;

    /**
     * Has no cases, so every call throws InstantReloadException.
     */
    public static Object ipc$super(DXDataParserMoonSelectionListAvailable dXDataParserMoonSelectionListAvailable, String str, Object... objArr) {
        try {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/telnenor/moon/definewidgetnode/DXDataParserMoonSelectionListAvailable"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override // com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/DXRuntimeContext;)Ljava/lang/Object;", new Object[]{this, args, context});
        }
        // Returned as a string, not a Boolean, matching the "true" results of the other parsers
        // here.
        return "true";
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
