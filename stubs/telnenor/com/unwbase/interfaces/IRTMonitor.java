/* Stand-in for the maker's base module: real-time duration monitor service interface. */
package telnenor.com.unwbase.interfaces;

public interface IRTMonitor {
    void start(String key, long time);

    void end(String key, long time);
}
