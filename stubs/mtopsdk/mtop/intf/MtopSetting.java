/* Stand-in for the Mtop gateway SDK: settings sent along with calls, kept in memory. */
package mtopsdk.mtop.intf;

public class MtopSetting {
    private static volatile String xcmdVersion;

    public static void setXcmdVersion(String version) {
        xcmdVersion = version;
    }
}
