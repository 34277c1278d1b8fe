/* Stand-in for the maker's DinamicX container module: handler of a template event; gets the
 * event as JSON text ({"type":..., "fields":{...}}). */
package com.telnenor.unwdinamicxcontainer.event;

public interface IDXEvent {
    void executeEvent(String eventJson);
}
