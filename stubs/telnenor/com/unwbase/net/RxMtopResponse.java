/* Stand-in for the maker's network module: outcome of one request, handed to its listener. */
package telnenor.com.unwbase.net;

public class RxMtopResponse<T> {
    public T result;
    public boolean isReqSuccess;
    public String retCode;
    public String retMsg;
}
