/* Stand-in for the maker's base module: a queued pop-up resource (dialog) that the dialog
 * controller shows one at a time by priority. */
package telnenor.com.unwbase.interfaces;

public interface IResourceManager {
    String getType();

    int getPriority();

    String getUuid();

    /** Minimum time in ms between two showings of the same uuid; 0 shows at once. */
    long getFatigueTime();

    String getStartTime();

    String getEndTime();

    void setRecycle(Recycle recycle);

    /** Shows the resource; false when it cannot be shown (e.g. its activity is finishing). */
    boolean showResource();

    void dismissResource();

    /** Told when a resource went away, so the next queued one can show. */
    interface Recycle {
        void dismiss(IResourceManager resource, boolean showNext);
    }
}
