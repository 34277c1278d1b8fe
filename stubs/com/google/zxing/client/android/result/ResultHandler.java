/* Stand-in for the zxing Android client's result handler: it tells the type of a parsed result. */
package com.google.zxing.client.android.result;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public class ResultHandler {
    private final ParsedResult result;

    public ResultHandler(ParsedResult result) {
        this.result = result;
    }

    public ParsedResultType getType() {
        return result.getType();
    }
}
