/* Stand-in for the maker's network module: the user's personalised-recommendation switch, kept in memory. */
package telnenor.com.unwnetwork;

public class PersonalRequestManager {
    private static volatile boolean personalClose;

    public static void setIsPersonalClose(boolean close) {
        personalClose = close;
    }
}
