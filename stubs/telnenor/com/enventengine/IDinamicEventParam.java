/* Stand-in for the maker's event-engine module: supplies the current value of a parameter that
 * DinamicX events read. */
package telnenor.com.enventengine;

public interface IDinamicEventParam {
    String fetchDinamicEventParam();
}
