/*
 * URL-encodes the first template argument as UTF-8 with URLEncoder, returning null for missing,
 * empty or failing input. URLEncoder uses form encoding, so spaces become "+" rather than "%20".
 */
package com.telnenor.moon.definewidgetnode;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

import java.net.URLEncoder;

public class DXDataParserMoonUrlEncode extends DXAbsDinamicDataParser {
    public static transient volatile IpChange $ipChange;
    public static final long DX_PARSER_MOONURLENCODE = 2867736122925346119L;

    @Override // com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/DXRuntimeContext;)Ljava/lang/Object;", new Object[]{this, args, context});
        } else if (args == null || args.length == 0) {
            // Both missing arguments and the failure paths below return null, so callers cannot
            // tell them apart.
            return null;
        } else {
            try {
                // The cast sits inside the try, so a non-String argument is caught as
                // ClassCastException, logged, and turned into null.
                String url = (String) args[0];
                if (!TextUtils.isEmpty(url)) {
                    // For example, "a b&c" becomes "a+b%26c".
                    return URLEncoder.encode(url, "UTF-8");
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * With no cases, every call throws InstantReloadException.
     */
    public static Object ipc$super(DXDataParserMoonUrlEncode dXDataParserMoonUrlEncode, String str, Object... objArr) {
        try {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/telnenor/moon/definewidgetnode/DXDataParserMoonUrlEncode"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
