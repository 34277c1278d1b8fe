/* Stand-in for the maker's DinamicX container module: template function reading remote config
 * through IOrange: args are namespace, key and default; answers the default when unavailable. */
package com.telnenor.unwdinamicxcontainer.diywidget.richtextview.expression;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IOrange;

public class DXDataParserUnworange extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        if (args == null || args.length < 2) {
            return null;
        }
        String def = args.length > 2 && args[2] != null ? String.valueOf(args[2]) : null;
        IOrange orange = UNWManager.getInstance().getService(IOrange.class);
        return orange == null ? def : orange.getConfig(String.valueOf(args[0]), String.valueOf(args[1]), def);
    }
}
