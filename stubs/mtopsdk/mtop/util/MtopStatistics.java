/* Stand-in for the Mtop gateway SDK: timing of one call. */
package mtopsdk.mtop.util;

public class MtopStatistics {
    public long totalTime;
}
