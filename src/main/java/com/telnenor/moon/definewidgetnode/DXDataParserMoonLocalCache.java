/*
 * Looks up a cached string for a template by the key in the first argument. The key "homeType" is
 * answered from MoonIMHomeSwitcher when that has a non-empty value. Other keys, and "homeType"
 * when the switcher has nothing, are read from the ILSDB storage service obtained through
 * UNWManager.
 */
package com.telnenor.moon.definewidgetnode;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.ILSDB;

import android.text.TextUtils;

import com.telnenor.moon.home.MoonIMHomeSwitcher;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.android.protodb.Key;

public class DXDataParserMoonLocalCache extends DXAbsDinamicDataParser {
    public static transient volatile IpChange $ipChange;
    public static final long DX_PARSER_MOONLOCALCACHE = 3890982911800094598L;

    @Override // com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/DXRuntimeContext;)Ljava/lang/Object;", new Object[]{this, args, context});
        } else if (args == null || args.length == 0) {
            // No arguments gives null, unlike the "" returned below when storage is unavailable.
            return null;
        } else {
            String key = (String) args[0];
            // TextUtils.equals tolerates a null key, which then skips this branch.
            if (TextUtils.equals(key, "homeType")) {
                String homeType = MoonIMHomeSwitcher.getHomeType();
                if (!TextUtils.isEmpty(homeType)) {
                    // Lowercased with the default locale, for example "IM" becomes "im".
                    return homeType.toLowerCase();
                }
            }
            // Looked up on every call rather than cached, so a service registered later is still
            // found.
            ILSDB lsdb = UNWManager.getInstance().getService(ILSDB.class);
            if (lsdb != null) {
                // The stored value, or whatever the service returns for an absent key, is passed
                // through unchanged.
                return lsdb.getString(new Key(key));
            }
            return "";
        }
    }

    public static Object ipc$super(DXDataParserMoonLocalCache dXDataParserMoonLocalCache, String str, Object... objArr) {
        try {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/telnenor/moon/definewidgetnode/DXDataParserMoonLocalCache"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
