/*
 * Evaluates a DinamicX template function that checks whether the running app's version is at least
 * the version given as the first argument. It returns the string "true" when it is and null when
 * it is not. evalWithArgs reads the local version from UNWManager and passes both strings to
 * compareVersion, which compares their dot-separated numeric segments from left to right.
 */
package com.telnenor.moon.definewidgetnode;

import telnenor.com.unwbase.UNWManager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserMoonAppVersionGreaterEqual extends DXAbsDinamicDataParser {
    public static transient volatile IpChange $ipChange;
    /**
     * Fixed identifier for this parser; treat the value as opaque.
     */
    public static final long DX_PARSER_MOONAPPVERSIONGREATEREQUAL = 8865178511488663708L;

    @Override // com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        // When $ipChange holds an object, the call and its arguments go to its ipc$dispatch and
        // the local body is skipped; the same pattern opens every method below.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/DXRuntimeContext;)Ljava/lang/Object;", new Object[]{this, args, context});
        } else if (args == null || args.length == 0) {
            return null;
        } else {
            // Only args[0] is read; a non-String argument throws ClassCastException here.
            return compareVersion(UNWManager.getInstance().getAppVersion(), (String) args[0]);
        }
    }

    private String compareVersion(String localVersion, String nVSVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("compareVersion.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, localVersion, nVSVersion});
        }
        String[] localVersionSplit = localVersion.split("\\.");
        String[] nVSVersionSplit = nVSVersion.split("\\.");
        // The shorter version counts as zero-padded, so "1.2" against "1.2.0" compares equal and
        // yields "true", while "1.10" against "1.9" yields "true" because 10 > 9.
        int nMaxLength = Math.max(localVersionSplit.length, nVSVersionSplit.length);
        for (int i = 0; i < nMaxLength; i++) {
            int nVSNum = 0;
            // A segment that is not a plain integer, such as "2-beta", makes parseInt throw
            // NumberFormatException, and it is not caught.
            int localNum = localVersionSplit.length < i + 1 ? 0 : Integer.parseInt(localVersionSplit[i]);
            if (nVSVersionSplit.length >= i + 1) {
                nVSNum = Integer.parseInt(nVSVersionSplit[i]);
            }
            if (localNum > nVSNum) {
                return "true";
            }
            if (localNum < nVSNum) {
                return null;
            }
        }
        // Reached only when every segment matched, which satisfies greater-or-equal.
        return "true";
    }

    /**
     * The switch has no cases, so every call throws InstantReloadException naming the requested
     * signature.
     */
    public static Object ipc$super(DXDataParserMoonAppVersionGreaterEqual dXDataParserMoonAppVersionGreaterEqual, String str, Object... objArr) {
        try {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/telnenor/moon/definewidgetnode/DXDataParserMoonAppVersionGreaterEqual"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable escapes with its own type.
        throw (T) thrown;
    }
}
