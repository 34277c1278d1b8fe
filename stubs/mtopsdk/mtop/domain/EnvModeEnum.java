/* Stand-in for the Mtop gateway SDK: gateway environments (kept in memory only). */
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE, PREPARE, TEST
}
