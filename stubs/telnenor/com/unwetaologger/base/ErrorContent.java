/* Stand-in for the maker's logger module: holder for the last error a web client reported;
 * the logger records into it. */
package telnenor.com.unwetaologger.base;

public class ErrorContent {
    public String url;
    public String errorCode;
    public String errorMsg;
}
