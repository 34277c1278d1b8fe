/* Stand-in for the maker's network module: names one gateway API (name, version, ecode and session flags). */
package telnenor.com.unwbase.net;

public class ApiInfo {
    private final String api;
    private final String version;
    private final boolean needEcode;
    private final boolean needSession;

    public ApiInfo(String api, String version, boolean needEcode, boolean needSession) {
        this.api = api;
        this.version = version;
        this.needEcode = needEcode;
        this.needSession = needSession;
    }

    public String getApiName() {
        return api;
    }

    public String getVersion() {
        return version;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public boolean isNeedSession() {
        return needSession;
    }
}
