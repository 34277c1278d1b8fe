/* Stand-in for the maker's MetaX module: told how the first page load ended; onSuccess gets the
 * page JSON text with "isCache" "true" or "false". */
package com.telnenor.unwmetax.request;

public interface IMetaXFirstRequestListener {
    void onSuccess(String response);

    void onError(String error);
}
