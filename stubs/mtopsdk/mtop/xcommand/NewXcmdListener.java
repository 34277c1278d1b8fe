/* Stand-in for the Mtop gateway SDK: listener for server push commands (none arrive here). */
package mtopsdk.mtop.xcommand;

public interface NewXcmdListener {
    void onEvent(String command);
}
