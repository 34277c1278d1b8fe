/* Stand-in for the maker's DinamicX container module: template function splitting a price text
 * at its decimal point. args[0] is the price, args[1] "0" for the integer part (default) or "1"
 * for the fraction digits; a missing part is "". */
package com.telnenor.unwdinamicxcontainer.diydataparse;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserUnwpricesplit extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        if (args == null || args.length == 0 || args[0] == null) {
            return "";
        }
        String price = String.valueOf(args[0]).trim();
        boolean fraction = args.length > 1 && "1".equals(String.valueOf(args[1]).trim());
        int dot = price.indexOf('.');
        if (dot < 0) {
            return fraction ? "" : price;
        }
        return fraction ? price.substring(dot + 1) : price.substring(0, dot);
    }
}
