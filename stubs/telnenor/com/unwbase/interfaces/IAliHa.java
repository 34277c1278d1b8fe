/* Stand-in for the maker's base module: device performance level service interface. */
package telnenor.com.unwbase.interfaces;

public interface IAliHa {
    int getLevel();
}
