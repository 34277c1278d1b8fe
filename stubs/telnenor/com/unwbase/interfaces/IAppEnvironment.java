/* Stand-in for the maker's base module: app environment service interface (registered by the app). */
package telnenor.com.unwbase.interfaces;

public interface IAppEnvironment {
    boolean isProd();

    String getTTid();
}
